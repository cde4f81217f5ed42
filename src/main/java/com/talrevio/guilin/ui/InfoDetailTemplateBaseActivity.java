/*
 * Shows the detail page of one shop or info record and gives the page's reusable pieces: a header,
 * contact rows, an intro, comments, ads, product lists and the share, report and call dialogs.
 * onCreate sets the content view, using the parent activity's inflater when the activity is hosted
 * inside another one. It then reads the intent extras, finds the shared views and wires the back
 * button, and later calls depend on that order. The bind methods are not called from this class.
 * They read the shared fields shopInfo, advertisement, distance and productList, fill their own
 * views by id and hide containers whose data is empty. Images go through one AsyncImageLoader: a
 * drawable returned at once is scaled and drawn immediately, otherwise a placeholder is shown or
 * the view is hidden, and a callback object receives the same target views and width.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrevio.guilin.adapter.ProductGalleryAdapter;
import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.data.ProductService;
import com.talrevio.guilin.model.Info;
import com.talrevio.guilin.model.InfoHeader;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener itself so the back button and the product-names block can both be
 * routed to onClick; every other clickable view gets its own listener object.
 */
public class InfoDetailTemplateBaseActivity extends Activity
	implements View.OnClickListener{
	
	/**
	 * loadIntentExtras fills this and the next four fields from the launching intent; with no
	 * extras bundle they keep 0 and null.
	 */
	protected int moduleId;
	protected int classId;
	protected int infoId;
	protected String className;
	protected int templateId;
	//附加的广告信息
	protected InfoHeader advertisement;
	/**
	 * Comes from the "distance" extra, 0 when absent. bindWidget03, 04 and 14 treat any value at
	 * or below 0.000001 as unknown, compute one from the user and shop coordinates and store it
	 * back here, so later calls reuse the computed value.
	 */
	protected double distance = 0;
	 
	/**
	 * Not assigned anywhere in this class, so every reader first checks it for null; getShopInfo
	 * exposes it.
	 */
	protected Info shopInfo;
	
	/**
	 * Set to this in onCreate; used for resources, the image and progress helpers, starting
	 * activities and the call dialog.
	 */
	Context context;
	
	/**
	 * The parent activity when this one is hosted inside another, otherwise this. The report and
	 * share dialogs, the inflater and runWithProgress all use it.
	 */
	Context activityContext;
	/**
	 * The container addInflatedView appends to; it is null until initViews runs.
	 */
	protected LinearLayout mainLayout;
	//栏目商品列表
	protected List<com.talrevio.guilin.model.Product> productList = new ArrayList();

	
	int unusedCounter;
	
		
	//标题布局 返回按钮
	protected Button backButton;
	
	//标题布局 查询输入框
	EditText searchInput;
	
	private ScrollView scrollView;
	/**
	 * Created in onCreate from activityContext, so addInflatedView only works after onCreate.
	 */
	private LayoutInflater inflater;
	
	/**
	 * Default progress view for runWithProgress when the caller passes no view group of its own.
	 */
	private LinearLayout progressLayout;
	/**
	 * Guards loadProductData so the product fetch succeeds at most once per activity instance.
	 */
	private boolean productsLoaded = false;
	
	//用户当前经纬度
	protected double userLongitude = 0;
	/**
	 * Both coordinates start at 0 and are read only by the distance fallback in bindWidget03, 04
	 * and 14.
	 */
	protected double userLatitude = 0;
	
	/**
	 * Bundle getters return 0, 0.0 or null for a missing key, so each key must match the sender's
	 * spelling exactly, including "calss_id".
	 */
	private void loadIntentExtras(){
		Bundle bundle = this.getIntent().getExtras();
		if(bundle != null){
			moduleId = bundle.getInt("moduleID");
			classId = bundle.getInt("calss_id");
			infoId = bundle.getInt("info_id");
			templateId = bundle.getInt("template_id");
			className = bundle.getString("class_name");
			
			// An absent "distance" extra leaves 0.0, which later triggers the computed-distance
			// fallback.
			distance = bundle.getDouble("distance");
			
			AppLogger.debug("distance:" + String.valueOf(distance) );
		}
	}
	
	/**
	 * 显示拨打电话的对话框
	 */
	final void showCallDialog(){
		
		// Shows nothing unless a non-empty tel exists. A value such as "111,222" is split on
		// commas into two dialog items, and the same array goes to PhoneDialClickListener. This
		// dialog is built on context, unlike the report and share dialogs, which use
		// activityContext.
		if(shopInfo != null && shopInfo.getTel() != null && shopInfo.getTel().length() > 0){
		final String[] phones = shopInfo.getTel().split(",");
		new AlertDialog.Builder(context)
		.setTitle("拨打电话")
		.setItems(phones, new PhoneDialClickListener(this, phones)).create().show();
		}
	}
	
	/*
	 * 打开地图
	 */
	final void openMap(){
		// Does nothing when shopInfo is null. Otherwise it passes the module and info ids, the
		// title, the address and both coordinates to InfoMapActivity under the keys shown.
		if(shopInfo != null){
			Intent intent = new Intent(context,InfoMapActivity.class);
			intent.putExtra("moduleID", moduleId);
			intent.putExtra("info_id", infoId);
			intent.putExtra("info_title",shopInfo.getTitle());
			intent.putExtra("info_address",shopInfo.getAddress());
			intent.putExtra("gps_jd",shopInfo.getLongitude()); //经度
			intent.putExtra("gps_wd",shopInfo.getLatitude());  //纬度
			
			context.startActivity(intent);
		}
	}
	
	/*
	 * 显示报错类型列表
	 */
	final void showReportDialog(){
		// The four report types appear in this order, and the same array is handed to
		// ReportTypeDialogListener; the negative button only closes the dialog.
		final CharSequence[] reportTypeSS = {"商户已关闭","地图位置错误","商户信息错误","其他错误"};
		new AlertDialog.Builder(activityContext)
		.setTitle("报错类型")
		.setItems(reportTypeSS, new ReportTypeDialogListener(this,reportTypeSS))
		.setNegativeButton("取消", null).show();
	}
	
	/*
	 * 显示分享选项列表
	 */
	final void showShareDialog(){
		// Two share targets in this order; ShareDialogListener receives only the activity, not the
		// array.
		CharSequence[] itens = {"新浪微博","腾讯微博"};
		new AlertDialog.Builder(activityContext)
		.setTitle("分享到")
		.setItems(itens, new ShareDialogListener(this)).create().show();
		
	}
	
	//得到缩放后的图片高度
	private int scaleHeight(Bitmap bitmap,int newWidth){
		//新高度=新宽度/原始宽度*原始高度
		int newh= (int)((float)newWidth / bitmap.getWidth() * bitmap.getHeight());
		
		// Keeps the aspect ratio: a 200x100 bitmap scaled to width 400 gives 400/200*100 = 200.
		// The division is done in float and the result is truncated by the int cast.
		return newh;
	}
	
	/**
	 * Static bridge that lets package code holding an activity reference call the private instance
	 * helper above.
	 */
	static int scaleHeight(InfoDetailTemplateBaseActivity activity, Bitmap bitmap, int newWidth){
		return activity.scaleHeight(bitmap, newWidth);
	}
	
	/**
	 * Every image bind method goes through this single loader. A non-null drawable is drawn at
	 * once, and a null result leads to a placeholder or a hidden view.
	 */
	AsyncImageLoader imageLoader = new AsyncImageLoader();
	

	/*
	 * 绑定基础信息-栏目模板1 电话 联系人 地区 地图验证 地图导航
	 */
	protected void bindBaseInfo01(){
		// Fills the first contact block: phone, linkman, area, address and tag rows, plus the call
		// and map buttons.
		LinearLayout telLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_base_info_01_tel_ll);
		LinearLayout linkmanLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_base_info_01_linkman_ll);
		LinearLayout areaLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_base_info_01_area_ll);
		LinearLayout addressLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_base_info_01_address_ll);
		LinearLayout tagLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_base_info_01_tag_ll);

		
		TextView telTextView = (TextView) findViewById(R.id.info_detail_template_base_widget_base_info_01_tv_tel);
		TextView linkmanTextView = (TextView) findViewById(R.id.info_detail_template_base_widget_base_info_01_tv_linkman);
		TextView areaTextView = (TextView) findViewById(R.id.info_detail_template_base_widget_base_info_01_tv_area);
		TextView addressTextView = (TextView) findViewById(R.id.info_detail_template_base_widget_base_info_01_tv_address);
		TextView tagTextView = (TextView) findViewById(R.id.info_detail_template_base_widget_base_info_01_tv_tag);
		
		Button telButton = (Button) findViewById(R.id.info_detail_template_base_widget_base_info_01_btn_tel);
		Button mapButton = (Button) findViewById(R.id.info_detail_template_base_widget_base_info_01_btn_map);

		// With a null shopInfo nothing is set, so the rows keep the visibility they have in the
		// layout.
		if(shopInfo != null){
			telTextView.setText(shopInfo.getTel());
			linkmanTextView.setText(shopInfo.getLinkMan());
			areaTextView.setText(shopInfo.getAreaName());
			addressTextView.setText(shopInfo.getAddress());
			tagTextView.setText(shopInfo.getRecommendContent());
			
			// The call button is wired whenever shopInfo exists, even if the phone row ends up
			// hidden because tel is empty.
			telButton.setOnClickListener(
					new CallClickListener(this));				

			
			// Shows the map button only when both coordinates exceed 10. A record with 0,0
			// coordinates hides it; its click listener is still set below.
			if( shopInfo.getLongitude() > 10 && shopInfo.getLatitude() > 10)
				mapButton.setVisibility(View.VISIBLE);
			else
				mapButton.setVisibility(View.GONE);
			
			
			mapButton.setOnClickListener(
					new MapClickListener(this));			
						
			// Each row below is shown only when its string is non-empty. The getters are
			// dereferenced directly, so they are expected to return non-null strings here.
			if(shopInfo.getTel().length() > 0){
				telLayout.setVisibility(View.VISIBLE);
			}else{
				telLayout.setVisibility(View.GONE);
			}
			
			if(shopInfo.getLinkMan().length() > 0){
				linkmanLayout.setVisibility(View.VISIBLE);
			}else{
				linkmanLayout.setVisibility(View.GONE);
			}
			
			// The visibility computed for the area row is overwritten right after, so the area row
			// always ends up hidden.
			if(shopInfo.getAreaName().length() > 0){
				areaLayout.setVisibility(View.VISIBLE);
			}else{
				areaLayout.setVisibility(View.GONE);
			}
			
			//地区暂时全部隐藏
			areaLayout.setVisibility(View.GONE);
			
			if(shopInfo.getAddress().length() > 0){
				addressLayout.setVisibility(View.VISIBLE);
			}else{
				addressLayout.setVisibility(View.GONE);
			}
			
			if(shopInfo.getRecommendContent().length() > 0){
				tagLayout.setVisibility(View.VISIBLE);
			}else{
				tagLayout.setVisibility(View.GONE);
			}
			
		}
		
	}
	
	//绑定标题模块3
	protected void bindTitle03(){
		
		// Only the name is set, and only when shopInfo exists.
		TextView nameText = (TextView) 
							findViewById(R.id.info_detail_template_base_widget_title_03_tv_name);
		
		if(this.shopInfo != null){
			nameText.setText(shopInfo.getTitle());
		}	
	}	
	
	/*
	 * 绑定基础信息-栏目模板2 电话 地址 地图导航
	 */
	protected void bindBaseInfo02(){
		// Reduced form of bindBaseInfo01 with just the phone and address rows, using the Alt
		// listener classes.
		LinearLayout telLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_base_info_02_tel_ll);
		LinearLayout addressLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_base_info_02_address_ll);
		
		TextView telTextView = (TextView) findViewById(R.id.info_detail_template_base_widget_base_info_02_tv_tel);
		TextView addressTextView = (TextView) findViewById(R.id.info_detail_template_base_widget_base_info_02_tv_address);
		
		Button telButton = (Button) findViewById(R.id.info_detail_template_base_widget_base_info_02_btn_tel);
		Button mapButton = (Button) findViewById(R.id.info_detail_template_base_widget_base_info_02_btn_map);

		if(shopInfo != null){
			telTextView.setText(shopInfo.getTel());
			addressTextView.setText(shopInfo.getAddress());
			
			telButton.setOnClickListener(
					new CallAltClickListener(this));				

			
			// Uses the same rule as the first block: both coordinates must exceed 10 for the map
			// button to show.
			if( shopInfo.getLongitude() > 10 && shopInfo.getLatitude() > 10)
				mapButton.setVisibility(View.VISIBLE);
			else
				mapButton.setVisibility(View.GONE);
			
			
			mapButton.setOnClickListener(
					new MapAltClickListener(this));			
						
			if(shopInfo.getTel().length() > 0){
				telLayout.setVisibility(View.VISIBLE);
			}else{
				telLayout.setVisibility(View.GONE);
			}
			
			if(shopInfo.getAddress().length() > 0){
				addressLayout.setVisibility(View.VISIBLE);
			}else{
				addressLayout.setVisibility(View.GONE);
			}
			
			
		}
		
	}	
	
	/*
	 * 绑定内容简介
	 */
	protected void bindIntro(){
		//简介
		LinearLayout introLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_intro_01);
		
		
		TextView introInfo = (TextView) findViewById(R.id.info_detail_template_base_widget_intro_01_tv_intro);
		
		if(shopInfo != null){	
			// The intro is rendered as HTML, but visibility is tested on the raw string length, so
			// markup with no visible text, such as "<p></p>", still shows the block.
			introInfo.setText(Html.fromHtml(shopInfo.getIntro()) );			
			
			
			if(shopInfo.getIntro().length() > 0){
				introLayout.setVisibility(View.VISIBLE);
			}else{
				introLayout.setVisibility(View.GONE);
			}
		}
		
	}
	
	/*
	 * 绑定点评信息
	 */
	protected void bindComment(){
		LinearLayout layout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_comment_01);
		TextView commentText = (TextView) findViewById(R.id.info_detail_template_base_widget_comment_tv_comment);
		TextView numText = (TextView) findViewById(R.id.info_detail_template_base_widget_comment_tv_num);
		
		if(shopInfo != null){
			commentText.setText(shopInfo.getCommentContent());
			// The count label always shows the number, including 0.
			numText.setText("点评数：" + String.valueOf(shopInfo.getCommentNum()) );
			layout.setOnClickListener(new OpenCommentsClickListener(this));
			
			// The block is shown only when there is comment text; a positive count with empty text
			// still hides it.
			if(shopInfo.getCommentContent().length() > 0){
				layout.setVisibility(View.VISIBLE);
			}else{
				layout.setVisibility(View.GONE);
			}
		}
		
	}	
	
	/*
	 * 绑定图片广告组件列表
	 */
	protected void bindPicAds(){
		//图片广告
		LinearLayout layout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_pic_ads_01);
		// Shows the first recommended ad image at almost full screen width with rounded corners.
		ImageView ivImage = (ImageView) findViewById( R.id.info_detail_template_base_widget_pic_ads_01_iv );
				
		
		//适应屏幕宽度
		DisplayMetrics dm = context.getResources().getDisplayMetrics();		
		//新宽度=屏宽-30像素*像素密度
		int newWidth = dm.widthPixels - (int)(30*dm.density); 	  
	
		
		
		// With no advertisement the block is hidden. With an advertisement but no usable first
		// URL, the block keeps its current visibility and the click listener below is still set.
		if(advertisement != null){
			
			//取第一个图片
			if(advertisement.getRecommendAdUrls() != null 
					&& advertisement.getRecommendAdUrls().size() > 0
					&& advertisement.getRecommendAdUrls().get(0).length() > 0){
			
				//图片装入空间
				Drawable drawable = imageLoader.getDrawable( 
						advertisement.getRecommendAdUrls().get(0), 
						new LayoutThumbnailLoadCallback(this,layout,ivImage,newWidth)
				); 
				   

				// A drawable returned at once is scaled to newWidth with the aspect-ratio height,
				// then given 10 by 10 rounded corners. Otherwise the block stays hidden, and the
				// callback has received the layout, the image view and the width.
				if(drawable != null){
					layout.setVisibility(View.VISIBLE);
					
					//原始位图
					Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
					
					//缩放处理
					Bitmap scaledBitmap = BitmapUtils.zoomBitmap(
							bitmap,
							newWidth,
							scaleHeight(bitmap,newWidth)
					);
					
					//圆角处理
					scaledBitmap = BitmapUtils.getRoundedCornerBitmap(scaledBitmap,
							newWidth,
							scaleHeight(bitmap,newWidth),
							10,
							10);
					
					ivImage.setImageBitmap(scaledBitmap);
					
				}else{
					layout.setVisibility(View.GONE);
				}
			
			}
			
			//点击事件
			ivImage.setOnClickListener(						
					new SubmitInfoClickListener(this));
		}else{
			layout.setVisibility(View.GONE);
		}
		
	}	
	
	/*
	 * 绑定推荐商品列表
	 *   
	 */
	protected void loadProducts(){	
		//补充推荐商品
		LinearLayout productLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_product_01);
			
		TextView productTextView = (TextView) findViewById(R.id.info_detail_template_base_widget_product_tv_products);
		// The block starts hidden and its click goes to onClick, which opens the product list.
		// ProductNamesLoadListener receives the text view and the layout to fill.
		productLayout.setVisibility(View.GONE);
		productLayout.setOnClickListener(this);
		new AsyncProgress(context ,
				new ProductNamesLoadListener(this,
						productTextView,productLayout)).progress();
	}
	
	protected void loadProductList(){
		//商品列表进度
		LinearLayout layout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_product_02);
		LinearLayout listLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_widget_product_02_item_list_ll);
		
		// Hidden first; ProductListLoadListener receives the item list container and the outer
		// layout.
		layout.setVisibility(View.GONE);
		
		new AsyncProgress(context ,
				new ProductListLoadListener(this,
						listLayout,layout)).progress();
	}
	
	
	
	/**
	 * 初始化模板基本界面
	 */
	protected void initViews(){
		// 向 Log 文件中写入事件 
		AppLogger.debug( "InfoDetailTemplateBaseActivity initView" );
		
		//标题布局 返回按钮
		backButton = (Button)findViewById(R.id.btn_back);
		
		scrollView = (ScrollView) findViewById(R.id.info_detail_template_base_sv);
		
		//主内容布局页面
		mainLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_main_ll);
		
		progressLayout = (LinearLayout) findViewById(R.id.info_detail_template_base_progress_ll);
	}
	
	/**
	 * 为插入布局，依照布局名及主窗体布局控件id
	 * @param layoutId
	 * @param viewId
	 */
	protected void addInflatedView(int layoutId , int viewId){
		// The layout is inflated without a parent and the view with viewId is taken from it.
		// Because addView rejects a view that already has a parent, viewId should be the id of the
		// inflated root; an id that is not found yields null.
		View view = inflater.inflate(layoutId, null)
		.findViewById(viewId);
		
		mainLayout.addView(view);
	}
	
	/**
	 * 设定控件是否可见
	 * @param view
	 * @param isShow
	 */
	protected void setVisible(View view , boolean isShow){
		// A null view is ignored. Hiding uses GONE, so the view also gives up its space.
		if(view != null){
			if(isShow){
				view.setVisibility(View.VISIBLE);
			}else{
				view.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * With a null listener, an InfoDetailLoadTask is built around sectionLoader. With a null view
	 * group, the progress message is shown in progressLayout from initViews. The progress runs on
	 * activityContext, unlike the load methods that use context.
	 */
	protected void runWithProgress(ViewGroup progressViewGroup
			, AsyncProgressListener listener , SectionLoader sectionLoader){
		if( listener == null ){
			listener = new InfoDetailLoadTask( this , sectionLoader );
		}
		AsyncProgress progress = new AsyncProgress( activityContext , listener );
		if( progressViewGroup != null ){
			progress.setProgressView( progressViewGroup , "正在加载数据..." );
		}else{
			progress.setProgressView( progressLayout, "正在加载数据..." );
		}
		progress.progress();
	}
	
	//绑定基本交互事件，点击事件等
	protected void bindClickListeners(){
		//标题布局 返回按钮
		backButton.setOnClickListener(this);
	}
	
	
	
	protected void bindFunctionButtons(){
		LinearLayout commentButton = (LinearLayout) findViewById(R.id.info_detail_btn_ll_comment);
		LinearLayout uploadImgButton = (LinearLayout) findViewById(R.id.info_detail_btn_ll_upload_img);
		LinearLayout friendButton = (LinearLayout) findViewById(R.id.info_detail_btn_ll_friend);
		LinearLayout reportErrorButton = (LinearLayout) findViewById(R.id.info_detail_btn_ll_report_error);
		LinearLayout shareButton = (LinearLayout) findViewById(R.id.info_detail_btn_ll_share);
		
		// Comment and image-upload buttons stay only for templateId 3 and above; a missing
		// template_id extra gives 0 and hides them.
		if(this.templateId < 3){
			commentButton.setVisibility(View.GONE);
			uploadImgButton.setVisibility(View.GONE);			
		}
			
		// Without shopInfo no listener is attached, while the friend, report and share buttons
		// stay visible.
		if(shopInfo != null){
			commentButton.setOnClickListener(new CommentPostClickListener(this));
			uploadImgButton.setOnClickListener(new UploadImgClickListener(this));
			friendButton.setOnClickListener(new SubmitStatClickListener(this));
			reportErrorButton.setOnClickListener(new ReportClickListener(this));
			shareButton.setOnClickListener(new ShareClickListener(this));
		}
	}
	
	/*
	 * 绑定模板1的组件1
	 */
	protected void bindWidget01(){
		//标题布局 
		TextView nameText = (TextView) 
							findViewById(R.id.info_detail_template_base_widget_01_info_tv_name);
		TextView classNameText = (TextView) 
							findViewById(R.id.info_detail_template_base_widget_01_info_tv_class_name);
		TextView addrText = (TextView) 
							findViewById(R.id.info_detail_template_base_widget_01_info_tv_addr);
		

		Button callButton = (Button) findViewById(
				R.id.info_detail_template_base_widget_01_btn_tel);

		
		// This call button is wired whether or not shopInfo exists.
		callButton.setOnClickListener(
				new CallFallbackClickListener(this));		
		
		if(this.shopInfo != null){
			nameText.setText(shopInfo.getTitle());
			classNameText.setText(shopInfo.getClassName());
			addrText.setText(shopInfo.getAddress());
		}
	}
	
	/**
	 * 绑定模板2的组件1
	 */
	protected void bindWidget02(){
		ImageView logoImg = (ImageView) findViewById(
				R.id.info_detail_template_base_widget_02_iv_logo);
		
		Button callButton = (Button) findViewById(
				R.id.info_detail_template_base_widget_02_btn_tel);
		
		Button mapButton  = (Button) findViewById(
				R.id.info_detail_template_base_widget_02_btn_map);

		LinearLayout layout = (LinearLayout) findViewById(
				R.id.progress_ll);
		
		//取图片宽度
		int bitmapWidth = logoImg.getWidth();		
				

		
		if(shopInfo != null){
			mapButton.setOnClickListener(
					new MapFallbackClickListener(this));			
			
			callButton.setOnClickListener(					
					new CallThirdClickListener(this));
			
			
			if(shopInfo.getThumbUrl() != null && shopInfo.getThumbUrl().length() > 0){
				
				   //取第一个图片
				   String infoThumbUrl = shopInfo.getThumbUrl().split(",")[0];
				   
				   //加载图像
				   Drawable drawable = imageLoader.getDrawable(
						   infoThumbUrl, new ImageLayoutLoadCallback
						   (this, layout, logoImg, bitmapWidth));

				   //图像加载完毕，显示
				   if(drawable != null) {
					   //设定进度条不可用
					   layout.setVisibility(View.GONE);
					   
					   //原始位图
					   Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);

					   //缩放
					   logoImg.setImageBitmap(
							   BitmapUtils.scaleBitmap(
									   bitmap,
									   bitmapWidth,
									   scaleHeight(bitmap,bitmapWidth))
					   );
								

					   
				   }
					//使用默认图片
					else{
						//原始位图
						Bitmap bitmap = BitmapUtils.drawableToBitmap(
								context.getResources().getDrawable(R.drawable.img_test_02)
								);
						
	
						
						//缩放
						logoImg.setImageBitmap(
								BitmapUtils.scaleBitmap(
										bitmap,
										bitmapWidth,
										scaleHeight(bitmap,bitmapWidth))
						);


					}
			}

		}
		
	}	
	
	/*
	 * 绑定模板3的组件1
	 */
	protected void bindWidget03(){
		TextView nameText = (TextView) 
							findViewById(R.id.info_detail_template_base_widget_03_info_tv_name);
		TextView classNameText = (TextView) 
							findViewById(R.id.info_detail_template_base_widget_03_info_tv_class_name);
		TextView addrText = (TextView) 
							findViewById(R.id.info_detail_template_base_widget_03_info_tv_addr);
		
		TextView distanceText = (TextView)
								findViewById(R.id.info_detail_template_base_widget_03_info_tv_distance);
		
		TextView introText = (TextView) 
								findViewById(R.id.info_detail_template_base_widget_03_info_tv_intro);
		
		
		// Fills name, class, address and recommend text, then the distance label.
		if(this.shopInfo != null){
			nameText.setText(shopInfo.getTitle());
			classNameText.setText(shopInfo.getClassName());
			addrText.setText(shopInfo.getAddress());
			introText.setText(shopInfo.getRecommendContent());
			
			//距离
			if(distance <= 0.000001){
				distance = BitmapUtils.getDistance(userLongitude
						, userLatitude
						, shopInfo.getLongitude()
						, shopInfo.getLatitude());
			}
			
			distanceText.setText("距离：" + BitmapUtils.formatDistance(distance));
		}
	}
	
	/*
	 * 绑定模板4的组件1
	 */
	protected void bindWidget04(){
		
		TextView classNameText = (TextView) 
							findViewById(R.id.info_detail_template_base_widget_04_info_tv_class_name);
		
		// This view shows the formatted distance, computed with the same fallback rule as
		// bindWidget03.
		TextView reservationText  = (TextView)
								findViewById(R.id.info_detail_template_base_widget_04_info_tv_distance);
	
		TextView introText = (TextView) 
							findViewById(R.id.info_detail_template_base_widget_04_info_tv_intro);
		
		TextView addrText = (TextView) 
							findViewById(R.id.info_detail_template_base_widget_04_info_tv_addr);		
		TextView telText = (TextView) 
							findViewById(R.id.info_detail_template_base_widget_04_info_tv_tel);
		
		Button mapButton = (Button) 
							findViewById(R.id.info_detail_template_base_widget_04_info_btn_map);
		Button telButton = (Button) 
							findViewById(R.id.info_detail_template_base_widget_04_info_btn_tel);
		
		
		if(this.shopInfo != null){
			classNameText.setText(shopInfo.getClassName());    //栏目名称
			
			
			/*距离*/
			if(distance <= 0.000001){
				distance = BitmapUtils.getDistance(userLongitude
						, userLatitude
						, shopInfo.getLongitude()
						, shopInfo.getLatitude());
			}
			reservationText.setText("距离：" + BitmapUtils.formatDistance(distance));
			

			introText.setText(shopInfo.getRecommendContent());
			
			addrText.setText(shopInfo.getAddress());
			telText.setText(shopInfo.getTel());
												
			// Both buttons are wired only when shopInfo exists.
			mapButton.setOnClickListener(
					new InfoDetailMapClickListener(this));
			telButton.setOnClickListener(
					new InfoDetailReloadClickListener(this));
		}
		
	}	
	
	/**
	 * 绑定模板5的组件1
	 */
	protected void bindWidget05(){
		//公司标志
		ImageView logoImg = (ImageView) 
							findViewById(R.id.info_detail_template_base_widget_05_iv_logo);
		
		//查看次数
		TextView hitsText = (TextView)findViewById(R.id.info_detail_template_base_widget_05_tv_hits);
	
		//打折信息
		TextView discountText = (TextView) findViewById(R.id.info_detail_template_base_widget_05_discount_info);
		
		//星级
		ImageView starView = (ImageView) 
							findViewById(R.id.info_detail_template_base_widget_05_iv_star);
		
		Button orderButton = (Button) 
								findViewById(R.id.info_detail_template_base_widget_05_btn_order);
		
		//加载进度
		LinearLayout layout = (LinearLayout) findViewById( R.id.progress_ll );
		
		
		//下单布局
		LinearLayout orderLayout = (LinearLayout) 
							findViewById(R.id.info_detail_template_base_widget_05_order_ll);
		
		//公司logo图片宽度
		DisplayMetrics dm = context.getResources().getDisplayMetrics();		
		 //缩放后的logo图片宽度=屏幕宽度-20像素*屏幕宽度像素比 	  
		int newWidth = dm.widthPixels - (int)(20*dm.density); 	  		

		
		if(this.shopInfo != null){
			hitsText.setText("查看次数：" + String.valueOf(shopInfo.getLookNum() ));	
			discountText.setText(shopInfo.getOpenOrderDiscountInfo());
			// The star image comes from CommonInfoManager, chosen by the shop's star value.
			starView.setImageDrawable(CommonInfoManager.getInstance(context).getStarLevelDrawable(shopInfo.getStar()));

			//获取公司logo的一个图片
			if(shopInfo.getThumbUrl() != null && shopInfo.getThumbUrl().length() > 0){
				
				   //取第一个图片
				   String infoThumbUrl = shopInfo.getThumbUrl().split(",")[0];
				   
				   //加载图像
				   Drawable drawable = imageLoader.getDrawable(
						   infoThumbUrl, new ImageLayoutBlurLoadCallback
						   (this,layout,logoImg,newWidth));
				   
				
				   //如果加载成功，删除进度条，显示正常的logo图
				   if(drawable != null) {
					   //设定进度条不可用
					   layout.setVisibility(View.GONE);
					   
					   //原始位图
					   Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);

					   /*圆角处理*/
					   logoImg.setImageBitmap(
								BitmapUtils.getRoundedCornerBitmap
								(BitmapUtils.scaleBitmap(bitmap, 
										newWidth, 
										scaleHeight(bitmap, newWidth)), 
					   				newWidth, 
					   				scaleHeight(bitmap, newWidth), 
					   				10, 
					   				10)
					   		);   
				   }
				   //使用默认图片
				   else{
						//原始位图
						Bitmap bitmap = BitmapUtils.drawableToBitmap(
								context.getResources().getDrawable(
										R.drawable.img_test_01
										));				
						
						/*圆角处理*/
					    logoImg.setImageBitmap(
					    		BitmapUtils.getRoundedCornerBitmap
					    		(BitmapUtils.scaleBitmap(bitmap, 
					    				newWidth, 
					    				scaleHeight(bitmap, newWidth) 
					    				),
					    				newWidth,
					    				scaleHeight(bitmap, newWidth),
					    				10,
					    				10)
					    );				
					}
				   	
			   }
			
			// The order area and its button listener appear only for shops with isOpenOrder true.
			if(shopInfo.isOpenOrder()){
				orderLayout.setVisibility(View.VISIBLE);
				
				//下单
				orderButton.setOnClickListener(
						new OrderButtonClickListener(this));
			}else{
				orderLayout.setVisibility(View.GONE);
			}
		}
		
	}	
	
	/*
	 * 绑定模板6的组件1
	 * 
	 */
	protected void bindWidget06(){
		LinearLayout layout = (LinearLayout) findViewById(
				R.id.info_detail_template_base_widget_06);
		ImageView logoImg = (ImageView) findViewById(
				R.id.info_detail_template_base_widget_06_iv_logo);
		ImageView recgImg = (ImageView) findViewById(
				R.id.info_detail_template_base_widget_06_iv_pic);
		
		TextView nameText = (TextView) findViewById(
				R.id.info_detail_template_base_widget_06_tv_name);
		TextView recommandText = (TextView) findViewById(
				R.id.info_detail_template_base_widget_06_tv_recommend_info);
		
		//屏幕密度
		DisplayMetrics dm = context.getResources().getDisplayMetrics();		
		//logo宽度:屏幕宽度-10像素*像素密度
		int newWidth
			= dm.widthPixels - (int)(10*dm.density);

		
		//缩放后的图片宽度=屏幕宽度-20像素*像素密度		  
		int bitmapWidth = dm.widthPixels - (int)(20*dm.density);
				
		
		// The first ad URL goes to the logo view and the second, which needs at least two URLs, to
		// the picture view. Each falls back independently to its own placeholder, img_test_02 or
		// img_test_03.
		if(advertisement != null){
			layout.setVisibility(View.VISIBLE);
			
		
			nameText.setText(advertisement.getInfoTitle());
			recommandText.setText(advertisement.getTag());
			
					

				
			//获取广告的一个图片
			if(advertisement.getRecommendAdUrls()!= null
					&&	advertisement.getRecommendAdUrls().size() > 0
					&& advertisement.getRecommendAdUrls().get(0).length() > 0) {
				
				//加载图像						
					
				Drawable drawable = imageLoader.getDrawable(
							advertisement.getRecommendAdUrls().get(0),
							new ImageViewLoadCallback(this,logoImg,newWidth)	//临时传新宽度
					);
					
				//图像加载完毕，显示
				if(drawable != null){
					
					//原始位图
					Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);

					// Scaled without rounded corners, unlike the single-ad block in bindPicAds.
					logoImg.setImageBitmap(
							BitmapUtils.scaleBitmap(
									bitmap,
									newWidth,
									//原始高度*新宽度/原始宽度
									scaleHeight(bitmap, newWidth) 
									)
				);
							
				}
					else{
						//原始位图
						Bitmap bitmap = BitmapUtils.drawableToBitmap(
								context.getResources().getDrawable(
										R.drawable.img_test_02
								)
						);					
						
					//默认位图						
					logoImg.setImageBitmap(							
								BitmapUtils.scaleBitmap(
										bitmap,
										newWidth,
										//原始高度*新宽度/原始宽度
										scaleHeight(bitmap, newWidth)
						)
					);	
				}
					
			}
				
			//获取广告的二个图片
			if(advertisement.getRecommendAdUrls()!= null
						&&	advertisement.getRecommendAdUrls().size() > 1
						&& advertisement.getRecommendAdUrls().get(1).length() > 0) {
				//加载图像						
					
				Drawable drawable = imageLoader.getDrawable(
							advertisement.getRecommendAdUrls().get(1),
						 new ThumbnailLoadCallback(this,recgImg,bitmapWidth)	//临时传新宽度
					);
					
				//图像加载完毕，显示
				if(drawable != null){
					
					//原始位图
					Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);

					recgImg.setImageBitmap(
							BitmapUtils.scaleBitmap(
									bitmap,
									bitmapWidth,
									//原始高度*新宽度/原始宽度
									scaleHeight(bitmap, bitmapWidth) 
									)
					);
							
				}
				//使用默认图片	
					else{
					//原始位图
					Bitmap bitmap = BitmapUtils.drawableToBitmap(							
								context.getResources().getDrawable(
									R.drawable.img_test_03							
								)	
					);					
							
					recgImg.setImageBitmap(
						BitmapUtils.scaleBitmap(
								bitmap,
								bitmapWidth,
								//原始高度*新宽度/原始宽度
								scaleHeight(bitmap, bitmapWidth) 
								)
					);	
					}
					
			}
				
			//设置响应事件
			layout.setOnClickListener(new ProductOrderClickListener(this));
		}else{
			// With no advertisement the whole block is hidden and no listener is set.
			layout.setVisibility(View.GONE);
		}
		
	}	
	
	//绑定模板7的组件1
	protected void bindWidget07(){
		LinearLayout layout = (LinearLayout) findViewById(
				R.id.info_detail_template_base_widget_07);
		
		TextView discountText = (TextView) findViewById(
				R.id.info_detail_template_base_widget_07_tv_discount_info);
		
		// The discount text must be non-null, non-empty and not the literal word null in any case:
		// "NULL" also hides the block.
		if(shopInfo != null && shopInfo.getEcoDesc() != null 
				&& shopInfo.getEcoDesc().length() > 0
				&& !shopInfo.getEcoDesc().equalsIgnoreCase("null")){
			layout.setVisibility(View.VISIBLE);
			
			discountText.setText(shopInfo.getEcoDesc());
			
			layout.setOnClickListener(new DiscountListClickListener(this));			
		}else{
			layout.setVisibility(View.GONE);
		}	
			
	}
	
	//绑定模板8的组件1
	protected void bindWidget08(){
		TextView specialText = (TextView) findViewById(
				R.id.info_detail_template_base_widget_08_tv_special);
		
		// Only the special text is set; the view keeps its layout text when shopInfo is null.
		if(shopInfo != null){
			specialText.setText(shopInfo.getCharacterContent());
		}			
	}
	
	//绑定模板9的组件1
	protected void bindWidget09(){
		//点评列表
		LinearLayout commentLayout = (LinearLayout) findViewById(
				R.id.info_detail_template_base_widget_09);
		// The click listener below is attached even when shopInfo is null.
		TextView commentCount = (TextView) findViewById(
				R.id.info_detail_template_base_widget_09_tv_comment_count);
		TextView commentText  = (TextView) findViewById(
				R.id.info_detail_template_base_widget_09_tv_comment);		
		
		if(shopInfo != null){			
			commentCount.setText("点评数:" + String.valueOf(shopInfo.getCommentNum() ));	
			commentText.setText(shopInfo.getCommentContent());
						
		}	
		
		//点击跳转到点评列表
		commentLayout.setOnClickListener(new CommentListClickListener(this));
	}	
	
	//绑定模板10的组件1，异步过程载入TAG后绑定
	protected void bindWidget10(){

		// The tag text is filled by InfoTagTextTask through AsyncProgress rather than here; the
		// container click is wired at once.
		TextView tagText = (TextView) findViewById(
				R.id.info_detail_template_base_widget_10_tv_recommend);
		
		/*投入工作线程，加载TAG等产品信息 */	
		
		new AsyncProgress(context ,
				new InfoTagTextTask(this,tagText)).progress();	

		/*绑定点击事件*/			
		((LinearLayout) findViewById(R.id.info_detail_template_base_widget_10))
		.setOnClickListener(new ProductPicListClickListener(this));
		
	}
	
	//绑定模板11的组件1
	protected void bindWidget11(){
		LinearLayout layout = (LinearLayout)findViewById(
				R.id.info_detail_template_base_widget_11);
		
		ImageButton leftButton = (ImageButton)findViewById(
				R.id.info_detail_template_base_widget_11_imgbtn_left);
		
		ImageButton rightButton = (ImageButton)findViewById(
				R.id.info_detail_template_base_widget_11_imgbtn_right);
		
		// Call this after loadProductData. The size check and the adapter use whichever list
		// productList refers to at this moment, and loadProductData replaces the field with the
		// list returned by the service.
		MyGallery gallery = (MyGallery) this.findViewById(
                R.id.info_detail_template_base_widget_11_product_gallery);
		
		//无商品，容器隐藏
		if(productList.size() == 0){
			layout.setVisibility(View.GONE);
		}
		else{
			layout.setVisibility(View.VISIBLE);	
		}
			
		
		// 为gallery设置适配器
		gallery.setAdapter(new ProductGalleryAdapter(context, productList));
		
		//设置图片点击事件
		gallery.setOnItemClickListener(new ProductPicItemClickListener(this));
		  
	}
	
	//绑定模板12的组件1
	protected void bindWidget12(){
		TextView nameText = (TextView) 
				findViewById(R.id.info_detail_template_base_widget_12_info_tv_name);
		
		TextView className = (TextView) 
				findViewById(R.id.info_detail_template_base_widget_12_info_tv_class_name);
		
		TextView addrText = (TextView)
				findViewById(R.id.info_detail_template_base_widget_12_info_tv_addr);
		
		TextView introText = (TextView)
				findViewById(R.id.info_detail_template_base_widget_12_info_tv_intro);	
		
		Button  telButton = (Button)
				findViewById(R.id.info_detail_template_base_widget_12_btn_tel);
		
		Button  mapButton= (Button)
				findViewById(R.id.info_detail_template_base_widget_12_btn_map);
		
		// Both buttons are wired before and regardless of the shopInfo check.
		telButton.setOnClickListener(
				new ReloadButtonClickListener(this));
		
		mapButton.setOnClickListener(
				new RefreshButtonClickListener(this));
			
		if(this.shopInfo != null){
			nameText.setText(shopInfo.getTitle());
			className.setText(shopInfo.getClassName());
			addrText.setText(shopInfo.getAddress());
			introText.setText(shopInfo.getIntro());
		}
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button and the product names (to the shop's product list) are routed
		// through this activity as a listener. Every other click uses its own listener class.
		switch(v.getId()){
		
			case R.id.btn_back:
				finish();
				break;
			case R.id.info_detail_template_base_widget_product_01:
				// Passes the same moduleID and info_id keys that openMap uses.
				Intent intent = new Intent(context, ProductInfoListActivity.class);
				intent.putExtra("moduleID", moduleId);
				intent.putExtra("info_id", infoId);
				context.startActivity(intent);
				break;
			
		}
		
	}
	
		/**
		 * Order matters. The content view is set first so findViewById works, and the inflater is
		 * created after activityContext is known. loadIntentExtras, initViews and
		 * bindClickListeners follow in that order because the last one needs backButton.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {

			// 向 Log 文件中一个写入事件 
			AppLogger.debug( "InfoDetailTemplateBaseActivity onCreate" );
			
			context = this;
			
			//如果不是顶层Activity
			if(getParent() != null){			
				
				//init Activity Context
				activityContext = getParent();
				// When hosted inside another activity, the layout is inflated with the parent's
				// LayoutInflater and activityContext points at the parent.
				View view = LayoutInflater.from(getParent())
										  .inflate(
										   R.layout.info_detail_template_base_activity,null
										   );
				//使用父Activity的LayoutInflater加载布局
				setContentView(view);  
			}else{
				//init Activity Context
				activityContext = this;
				setContentView(R.layout.info_detail_template_base_activity);
			}
			  
					
			super.onCreate(savedInstanceState);
			
			//崩溃管理		
			MobclickAgent.onError( context );			
			
			// addInflatedView depends on this inflater, so it must not be called before onCreate.
			inflater = LayoutInflater.from(activityContext);
			
			//初始化
			loadIntentExtras();
			//初始化视图
			initViews();
			//绑定基本交互事件，点击事件等 
			bindClickListeners();
		}
			
		@Override
		public void onPause() {
			// Paired with the MobclickAgent.onResume call in onResume; both pass context.
			MobclickAgent.onPause(context);
			super.onPause();
		}
		
		@Override
		public void onResume() {
			//基本流量分析统计，子类勿覆盖此方法或不调用super.onResume()
			MobclickAgent.onResume(context);
			super.onResume();
		}
		
	//绑定模板13的组件
		protected void bindWidget13(){
			//点击次数
			TextView hitsText = (TextView) findViewById(
					R.id.info_detail_template_base_widget_13_info_tv_look_num);
			
			//名称
			TextView nameText = (TextView) findViewById(
					R.id.info_detail_template_base_widget_13_info_tv_name);
			
			//简介
			TextView introText = (TextView) findViewById(
					R.id.info_detail_template_base_widget_13_info_tv_intro);
			
			//地址
			TextView addressText = (TextView) findViewById(
					R.id.info_detail_template_base_widget_13_info_tv_addr);
			
			//电话
			TextView telText = (TextView) findViewById(
					R.id.info_detail_template_base_widget_13_info_tv_tel);
			
			//类型
			TextView classText = (TextView) findViewById(
					R.id.info_detail_template_base_widget_13_info_tv_class);
			
			//简介整体容器
			LinearLayout introLayout = (LinearLayout) findViewById(
					R.id.info_detail_template_base_widget_13_info_intro_ll);
			
			//电话按钮
			Button refreshButton = (Button) findViewById(
					R.id.info_detail_template_base_widget_13_btn_tel);
			
			// Every field and the button listener are set only when shopInfo exists.
			if(shopInfo != null){
				classText.setText(shopInfo.getClassName());				
				hitsText.setText("查看次数："+String.valueOf(shopInfo.getLookNum()));				
				nameText.setText(shopInfo.getTitle());	
				introText.setText(shopInfo.getRecommendContent());
				addressText.setText(shopInfo.getAddress());
				telText.setText(shopInfo.getTel());
				
				// The intro container is shown only for non-null, non-empty recommend text.
				if(shopInfo.getRecommendContent() != null && shopInfo.getRecommendContent().length() > 0 ){
					introLayout.setVisibility(View.VISIBLE);
				}else{
					introLayout.setVisibility(View.GONE);
				}
				
				refreshButton.setOnClickListener(
						new RefreshActionClickListener(this));
				
			}
				
		}
		
	//绑定模板14的组件
	
		protected void bindWidget14(){
			//距离
			TextView distanceText = (TextView) findViewById
			(R.id.info_detail_template_base_widget_14_info_tv_distance);
			
			TextView nameText = (TextView)findViewById
			(R.id.info_detail_template_base_widget_14_info_tv_name);
			
			TextView introText = (TextView)findViewById(
					R.id.info_detail_template_base_widget_14_info_tv_intro);
			
			LinearLayout introLayout = (LinearLayout)findViewById(
					R.id.info_detail_template_base_widget_14_info_intro_ll);
			
			TextView addressText = (TextView)findViewById(
					R.id.info_detail_template_base_widget_14_info_tv_addr);
			
			TextView telText = (TextView)findViewById(
					R.id.info_detail_template_base_widget_14_info_tv_tel);
			
			TextView classText = (TextView)findViewById(
					R.id.info_detail_template_base_widget_14_info_tv_class);
			
			Button mapButton = (Button)findViewById(
					R.id.info_detail_template_base_widget_14_btn_map);
			
			Button reloadButton  = (Button)findViewById(
					R.id.info_detail_template_base_widget_14_btn_tel);
			
			// Layout of bindWidget13 plus a distance label, using the same distance fallback as
			// bindWidget03.
			if(shopInfo != null){
				classText.setText(shopInfo.getClassName());				
				nameText.setText(shopInfo.getTitle());	
				introText.setText(shopInfo.getRecommendContent());

				if(shopInfo.getRecommendContent() != null && shopInfo.getRecommendContent().length() > 0 )
					introLayout.setVisibility(View.VISIBLE);
				else
					introLayout.setVisibility(View.GONE);
				
				
				addressText.setText(shopInfo.getAddress());
				telText.setText(shopInfo.getTel());
				
				/*距离*/
				if(distance <= 0.000001){
					distance = BitmapUtils.getDistance(userLongitude
							, userLatitude
							, shopInfo.getLongitude()
							, shopInfo.getLatitude());
				}			
				distanceText.setText("距离：" + BitmapUtils.formatDistance(distance));
				
				// Both buttons are wired only inside the shopInfo check.
				mapButton.setOnClickListener(
						new ReloadActionClickListener(this));
				reloadButton.setOnClickListener(
						new ReloadActionAltClickListener(this));
			}
			
		}
			
		//绑定模板15的组件
		protected void bindWidget15(){	
			//总容器（容纳标题名称）
			RelativeLayout totalLayout = (RelativeLayout) findViewById(
					R.id.info_detail_template_base_widget_15);
			
			ImageView ivLogo = (ImageView)findViewById(
					R.id.info_detail_template_base_widget_15_iv_logo);
			
			TextView tvName = (TextView)findViewById(
					R.id.info_detail_template_base_widget_15_tv_name);
			
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			//缩放后的logo图片宽度: 屏幕宽度-35像素*屏幕宽度像素比 	  
			int bitmapWidth = dm.widthPixels - (int)(35*dm.density); 	  		  			
					
			
			// With no advertisement the whole block is hidden; otherwise the title and click
			// listener are set even without image URLs.
			if(advertisement != null){
				totalLayout.setVisibility(View.VISIBLE);
				
				//标题名称		
			
				tvName.setText(advertisement.getInfoTitle());
				
				
				//显示图片
				//获取广告的一个图片
				if(advertisement.getRecommendAdUrls() != null 
					&& advertisement.getRecommendAdUrls().size() > 0
					&& advertisement.getRecommendAdUrls().get(0).length() > 0){
				
					//加载图像
					Drawable drawable = imageLoader.getDrawable(
					advertisement.getRecommendAdUrls().get(0),
					new ImageViewBlurLoadCallback(this,ivLogo,bitmapWidth));
				   
			
					//如果加载成功
					   if(drawable != null){
					
						   //原始位图
						   Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
						   
						   /*缩放后圆角处理*/
						   ivLogo.setImageBitmap(
							   BitmapUtils.getRoundedCornerBitmap(
								   BitmapUtils.zoomBitmap(
									   bitmap, bitmapWidth, scaleHeight(bitmap, bitmapWidth)),
									   bitmapWidth, scaleHeight(bitmap, bitmapWidth), 10, 10)
						   );
					   
					}else{
						//使用默认占位图片
						//原始位图
						Bitmap bitmap = BitmapUtils.drawableToBitmap(
							   context.getResources().getDrawable(
									   R.drawable.img_test_01));					
						
						/*缩放处理*/
						ivLogo.setImageBitmap(
							   BitmapUtils.zoomBitmap(
									   bitmap, bitmapWidth, scaleHeight(bitmap, bitmapWidth)));
					}																		   
				}
			   
				//点击响应
				totalLayout.setOnClickListener(
								new ProductOrderClickListenerAlt(this)); 
				
			}else{
				totalLayout.setVisibility(View.GONE);
			} 
		}  
		
		//绑定模板16的组件
		protected void bindWidget16(){
			//集团折扣活动--总容器
			RelativeLayout gtDiscountBigLayout = (RelativeLayout)
					findViewById(R.id.info_detail_template_base_widget_16);
			
			//查看次数
			TextView hitsText = (TextView)findViewById(
					R.id.info_detail_template_base_widget_16_tv_hits);
			
			//LOGO
			final ImageView ivLogo = (ImageView)findViewById(
					R.id.info_detail_template_base_widget_16_iv_logo);
			
			
				// When shopInfo is null nothing in this block is touched.
				if(shopInfo != null){
					
					hitsText.setText("查看次数："+String.valueOf(shopInfo.getLookNum()));
				
		
					// A null thumb becomes an empty string. split then returns a one-element
					// array, so firstThumbUrl is an empty string, which is still passed to the
					// loader.
					final String infoThumbUrl = shopInfo.getThumbUrl() == null ? 
												"" : shopInfo.getThumbUrl() ;
	
				
					  DisplayMetrics dm = context.getResources().getDisplayMetrics();	
					
					  //活动logo宽度:屏幕宽度-50像素*像素密度
				  	  final int bitmapWidth = dm.widthPixels - (int)(50*dm.density);             
					  //缩放后的高度
					  final int bitmapHeight = (int)(bitmapWidth*0.68);

					  
					  //由逗号分隔的集团折扣活动图片logo列表
					  final String[] infoThumbUrlArr = infoThumbUrl.split(",");			  
					  
					  //取第一个图片
					  String firstThumbUrl = infoThumbUrlArr.length > 0 ? infoThumbUrlArr[0] : "";
						   
					//更新组件上的图标
					Drawable drawable = imageLoader.getDrawable(
							firstThumbUrl,						
							new TemplateImageLoadCallback(this,ivLogo,hitsText,
									gtDiscountBigLayout,dm,bitmapWidth,bitmapHeight)
							);	
					// On an immediate drawable the logo is shown, the title colour and the
					// stroke_02 background are applied, and the image is scaled to the fixed size
					// and rounded. Otherwise the logo is hidden.
					if(drawable != null) {
						ivLogo.setVisibility(View.VISIBLE);
						//设置标题文字颜色
						hitsText.setTextColor(context.getResources().
								getColor(R.color.info_detail_template_title_text_color));
					
						//设置栏目标签背景
						gtDiscountBigLayout.setBackgroundDrawable(
							context.getResources().getDrawable(
								R.drawable.stroke_02));
						
						//显示加载的logo图片：原始位图-->缩放处理-->圆角处理
						ivLogo.setImageBitmap(
								BitmapUtils.getRoundedCornerBitmap
								(BitmapUtils.scaleBitmap(BitmapUtils.drawableToBitmap(drawable), 
										bitmapWidth, 
										bitmapHeight), 
										bitmapWidth, 
										bitmapHeight, 
										10, 
										10)
						);
						}else{
							//隐藏LOGO
							ivLogo.setVisibility(View.GONE);	
					}			
				}		
		}
		
		protected Info getShopInfo(){
			return shopInfo;
		}
		
		//加载图片广告列表
		protected void loadPicAds(){	
			// The ad block is hidden first; InfoDetailDataLoadTask receives the activity and runs
			// through AsyncProgress.
			LinearLayout picadLayout = (LinearLayout)findViewById(R.id.info_detail_template_base_widget_pic_ads_01);
											
			picadLayout.setVisibility(View.GONE);
			
			new AsyncProgress( context ,new InfoDetailDataLoadTask(this) ).progress();
		}
		
		//加载详情页推荐列表
			protected void loadRecommend(){
				//详情页推荐
				
				//占位
				MyGallery gallery = (MyGallery) this.findViewById(
	                    R.id.info_detail_template_base_widget_11_product_gallery);
					
				// The progress message appears inside the gallery, and the retry text is set for a
				// failed load; DetailLoadListener does the loading.
				new AsyncProgress(context ,
						new DetailLoadListener(this)).setProgressView(
								gallery, "loading...").
								setRetryText("加载推荐信息失败", "点击重试").progress();								
			}

		/*
		 *	请求产品列表  
		 */
		protected void loadProductData() throws CodedException{
			    
			// The fetch runs at most once per activity. productsLoaded is set only after
			// fetchProductList returns, so a CodedException leaves it false and the next call
			// tries again. The request asks for page 1 with a page size of 30. count is a
			// one-element array passed to the call, and its value is not read here.
			if(!productsLoaded){
				
				int[] count = new int[1];		
				
				// On success the field points at the list returned by the service, replacing the
				// initial empty list.
				productList = ProductService.getInstance(context).
						fetchProductList(
						infoId		//商铺id		
						,1				//页号	
						,30				//页大小	
						,count);    
	
				productsLoaded=true;
				
				
			}
			
		}
		
		/**
		 * Empty hook; nothing in this class calls it.
		 */
		protected void onDataLoaded(){}

	//绑定标题模块1
		protected void bindTitle01(){
			TextView name = (TextView)findViewById(
					R.id.info_detail_template_base_widget_title_01_tv_name);
			
			TextView classText = (TextView)findViewById(
					R.id.info_detail_template_base_widget_title_01_tv_class);
			
			TextView hits = (TextView)findViewById(
					R.id.info_detail_template_base_widget_title_01_tv_hits);
			
			
			// The class label uses INVISIBLE rather than GONE, so it keeps its space when the
			// class name is empty or shopInfo is null.
			if(shopInfo != null && shopInfo.getClassName().length() > 0)
				classText.setVisibility(View.VISIBLE);
			
			else classText.setVisibility(View.INVISIBLE);
			
			if(shopInfo != null){
			
				name.setText(shopInfo.getTitle());
				classText.setText(shopInfo.getClassName());
				hits.setText("查看次数："+String.valueOf(shopInfo.getLookNum()));	
			}
			
		}
		
	//绑定标题模块2
		protected void bindTitle02(){
			TextView name = (TextView)findViewById(
					R.id.info_detail_template_base_widget_title_02_tv_name);
			
			TextView classText = (TextView)findViewById(
					R.id.info_detail_template_base_widget_title_02_tv_class);
			
			TextView hits = (TextView)findViewById(
					R.id.info_detail_template_base_widget_title_02_tv_hits);
			
			ImageView ivLogo = (ImageView)findViewById(
					R.id.info_detail_template_base_widget_title_02_iv_logo);
			
			
			if(shopInfo != null){
				
				name.setText(shopInfo.getTitle());
				classText.setText(shopInfo.getClassName());
				hits.setText("查看次数："+String.valueOf(shopInfo.getLookNum()));
				
				//若类别名称存在，则显示
				if(shopInfo.getClassName().length() > 0)
					classText.setVisibility(View.VISIBLE);
				
				else classText.setVisibility(View.INVISIBLE);
				
				//获取公司logo的一个图片
				if(shopInfo.getThumbUrl() != null 
						&& shopInfo.getThumbUrl().length() > 0){
					
					   // 第一个
					   String infoThumbUrl = shopInfo.getThumbUrl().split(",")[0];
					   
					   //缩放后的logo图片宽度=屏幕宽度-3*10像素*屏幕宽度像素比 	  
					   final DisplayMetrics dm = context.getResources().getDisplayMetrics();
					   // The subtraction is done in float before truncation: 480 pixels at density
					   // 1.5 gives (int)435.0 = 435.
					   final int bitmapWidth = (int)(dm.widthPixels - dm.density*30);  
					   
					   //加载图像
					   Drawable drawable = null;
					   drawable = imageLoader.getDrawable(
							   infoThumbUrl, new ShopLogoLoadCallback
							   (this,ivLogo, bitmapWidth));
					   
					   // An immediate drawable is shown at a 6:4 ratio, so width 435 gives height
					   // (int)290.0 = 290. A null result hides the logo.
					   if(drawable != null) {
						   
						   ivLogo.setVisibility(View.VISIBLE);
						   ivLogo.setImageBitmap(
								   BitmapUtils.scaleBitmap
								   (BitmapUtils.drawableToBitmap(drawable), 
										   bitmapWidth, 
										   (int)(4.0*bitmapWidth/6.0))
						   );
					   }
					   //如果加载失败，隐藏logo
					   else ivLogo.setVisibility(View.GONE);
				   
				}
				   
			}
			
		}
		
	}
