/*
 * Shows one news item chosen by the "info_id" intent extra, with its comments underneath. onCreate
 * finds the views, starts a progress-controlled request that reports to NewsDetailInfoCallback,
 * and then wires the click handlers. showNewsDetail renders newsInfo into the title, source line,
 * HTML body, image pager, video button and ad row. Comments are held in the comments list and
 * counted by page, pageCount and commentCount; onResume resets these through reloadData and
 * fetches again, and refreshCommentList redraws the list. A drop-down popup offers comment, share
 * and font-size actions, and every button, popup ones included, goes through the single onClick
 * switch.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.NewsItem;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.JsonUtil;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class NewsDetailActivity extends Activity implements View.OnClickListener {
	ScrollView contentScroll;
	private LinearLayout adsLayout;
	private TextView adTitle;
	
	
	Context context;
	
	NewsItem newsInfo;
	
	private WebView webView;
	
	ImageView[] picViews;
	ViewPager picPager;
	
	AsyncImageLoader loader;
	
	private Button backButton;
	private ImageButton moreButton;
	private Button videoButton;
	
	
	private RelativeLayout newsLayout;
	private TextView titleView;
	private TextView fromView;
	private ListView commentList;
	private NewsCommentAdapter adapter;
	
	private ImageButton moreCommentButton;
	
	
	Button commentButton;
	
	WebSettings webSettings;
	
	int infoId;
	
	/**
	 * Comment rows for the list; reloadData empties it in place, and refreshCommentList hands it
	 * to the adapter.
	 */
	List comments = new ArrayList();
	
	/**
	 * Compared with pageCount in refreshCommentList to decide whether the more-comments button is
	 * shown.
	 */
	int commentCount;
	
	int page;
	
	final private int pageSize = 10;
	
	int pageCount;
	
	/**
	 * Checked row in the font dialog; 2 is the position of the "normal" size string.
	 */
	int fontSizeIndex = 2;
	
	private ImageView picIcon;
	
	private PopupWindow morePopup;
    private Button popupCommentButton;
    private Button popupShareButton;
    private Button popupFontButton;
    
    /**
     * Rows run from largest to smaller, so a lower index means bigger text;
     * NewsDetailFontSizeListener receives the choice.
     */
    private void showFontSizeDialog(){
		String[] listItems = new String[4];
		listItems[0] = context.getResources().getString(R.string.text_size_largest);
		listItems[1] = context.getResources().getString(R.string.text_size_larger);
		listItems[2] = context.getResources().getString(R.string.text_size_normal);
		listItems[3] = context.getResources().getString(R.string.text_size_smaller);
		
		AlertDialog listDialog = new AlertDialog.Builder(context).setSingleChoiceItems(listItems, 
                fontSizeIndex, new NewsDetailFontSizeListener(this)).create();
		listDialog.show();
    }
	
	/**
	 * Needs initViews to have run first, or these fields are still null; the three popup buttons
	 * live in the popup's own view but share this activity's onClick.
	 */
	private void bindListeners(){
		backButton.setOnClickListener(this);
		moreButton.setOnClickListener(this);
		popupCommentButton.setOnClickListener(this);
		popupShareButton.setOnClickListener(this);
		popupFontButton.setOnClickListener(this);
		commentButton.setOnClickListener(this);
		moreCommentButton.setOnClickListener(this);
		picPager.setOnTouchListener(new NewsPicPagerTouchListener(this));
		videoButton.setOnClickListener(this);
		picIcon.setOnClickListener(this);
	}
	
	/**
	 * Gives the list a fixed height equal to all its rows laid out end to end. It inflates each
	 * row through the adapter, measures it with unspecified bounds and sums the heights. Only the
	 * layout height includes dividers: with 3 rows of 100px and a 2px divider the list becomes
	 * 304px tall, but the method returns 300.
	 */
	public int fitListViewHeight(ListView listView) { 
		int listViewHeight = 0;
	    NewsCommentAdapter adapter = (NewsCommentAdapter) listView.getAdapter(); 
	    if (adapter != null) { 
	    	
	        for (int i = 0; i < adapter.getCount(); i++) { 
	            View listItem = adapter.getView(i, null, listView); 
	            // Both arguments decode as MeasureSpec.UNSPECIFIED, so each row reports its
	            // natural height.
	            listItem.measure(0, 0); 
	            listViewHeight += listItem.getMeasuredHeight(); 
	        } 
	        // 只加上 分割线的高度
	        ViewGroup.LayoutParams params = listView.getLayoutParams(); 
	        int dividerHeight = listView.getDividerHeight();
	        params.height = listViewHeight + dividerHeight * (adapter.getCount() - 1); 
	        listView.setLayoutParams(params); 
	    }
	    return listViewHeight; 
	}  
	
	/**
	 * Must run after context is assigned, because the pager sizing below reads display metrics
	 * through it.
	 */
	public void initViews(){
		contentScroll = (ScrollView)findViewById(R.id.news_detail_scv_content);
		adsLayout = (LinearLayout)findViewById(R.id.news_detail_ads_ll);
		adTitle = (TextView)findViewById(R.id.news_detail_ads_tv_ad_title);
		
		webView = (WebView)findViewById(R.id.news_detail_webview_content);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		
		
		webSettings.setDefaultFontSize(20);
		
		backButton = (Button)findViewById(R.id.btn_back);
		moreButton = (ImageButton)findViewById(R.id.news_detail_imgbtn_more);
		commentButton = (Button)findViewById(R.id.news_detail_btn_page_comment);
		newsLayout = (RelativeLayout)findViewById(R.id.news_detail_rl_news);
		titleView = (TextView)findViewById(R.id.news_detail_tv_news_title);
		fromView = (TextView)findViewById(R.id.news_detail_tv_news_from);
		commentList = (ListView)findViewById(R.id.news_detail_lv_comment);
		
		picPager = (ViewPager)findViewById(R.id.news_detail_vp_pics);
        ViewGroup.LayoutParams params = picPager.getLayoutParams();
          
    	DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
    	
    	
        // Pager height is 9/16 of the screen width less 20dp. At 1080px wide and density 3 that is
        // (1080 - 60) * 9 / 16 = 573.75, truncated to 573.
        params.height = (int) ((dm.widthPixels-20*dm.density)*9/16);
        picPager.setLayoutParams(params);
		
		picIcon = (ImageView)findViewById(R.id.news_detail_ic_pics);
		
		moreCommentButton = (ImageButton)findViewById(R.id.news_detail_imgbtn_more_comment);
		View morePopupView = LayoutInflater.from(this).inflate(R.layout.news_detail_more_popupwindow_layout, null);
        morePopup = new PopupWindow(morePopupView, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable together with a background drawable let a tap outside
        // the popup dismiss it.
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        morePopup.update();
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        
        popupCommentButton = (Button)morePopupView.findViewById(R.id.news_detail_pop_comment);
        popupShareButton = (Button)morePopupView.findViewById(R.id.news_detail_pop_share);
        popupFontButton = (Button)morePopupView.findViewById(R.id.news_detail_pop_font);
        
        videoButton = (Button)findViewById(R.id.news_detail_btn_video);
		
	}
	
	/**
	 * With no network it shows a toast and returns without a request; otherwise the progress is
	 * tied to newsLayout and the result goes to NewsDetailInfoCallback.
	 */
	public void loadNewsDetail(){
		if(!BitmapUtils.isNetworkAvailable(context)){
			Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}
		new ProgressController(
				this,
				"初始化",
				getResources().getString(R.string.loading),
				"获取数据失败",
				"",
				false,
				true,
				false,
				newsLayout,
				new NewsDetailInfoCallback(this)
		).start();
	}
	
	/**
	 * Used both by reloadData and by the more-comments button; unlike loadNewsDetail it passes no
	 * view to tie the progress to.
	 */
	public void loadComments(){
		if(!BitmapUtils.isNetworkAvailable(context)){
			Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			return;
		}
		new ProgressController(
				this,
				"初始化",
				getResources().getString(R.string.loading),
				"获取数据失败",
				"",
				false,
				true,
				false,
				null,
				new NewsDetailCommentsCallback(this)
		).start();
	}
	
	/**
	 * Reads newsInfo on every line, so it may only run once the detail has been loaded.
	 */
	public void showNewsDetail(){
		commentButton.setText(this.newsInfo.getCommentNum() + "跟帖");
		this.titleView.setText(this.newsInfo.getNewsTitle());
		
		SimpleDateFormat sFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
		// The post time is in seconds; the long literal makes the multiplication long, so a value
		// such as 1,500,000,000 seconds does not overflow int when turned into milliseconds.
		Date postDate =new Date(this.newsInfo.getNewsPostTime()*1000L);
		String tmpS = sFormat.format(postDate);
		this.fromView.setText("来源：" + this.newsInfo.getNewsSource() + "  " + tmpS);
		
		String content = "<html><head>";
		content = content + "<meta http-equiv='Content-Type' content='text/html; charset=utf-8'/>"; 
		content = content + " <style>";
		content = content + "body{font-size: 1em;line-height:1.6em;color:#3a3e41;background:#f0f0f0;}";
		content = content + ".wrap{line-height:0.6em;clear:both;}";
		content = content + "</style>";
		content = content + "</head>";
		content = content + "<body>";
		// Blank lines become a break plus a short spacer div styled by .wrap, and single line
		// breaks become a plain break. The double form has to be replaced first, or it would turn
		// into two plain breaks.
		content = content + this.newsInfo.getNewsIntro().replace("\r\n\r\n", "<br /><div class=\"wrap\">&nbsp;</div>").replace("\r\n", "<br />");
		content = content + "</body>";
		content = content + "</html>";
		webView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", null);
		
		// The button is only ever made visible here; with no video URL it keeps the visibility it
		// already has.
		if(this.newsInfo.getNewsVideoUrl() != null && this.newsInfo.getNewsVideoUrl().length() > 0){
			videoButton.setVisibility(View.VISIBLE);
		}
		
		String[] imageUrls = this.newsInfo.getNewsImgUrls();
		if(imageUrls != null && imageUrls.length>0){
			// The album icon appears only with two or more images.
			if(imageUrls.length>1)
				picIcon.setVisibility(View.VISIBLE);
			else
				picIcon.setVisibility(View.GONE);
			picViews = new ImageView[imageUrls.length];
			for(int i=0; i<imageUrls.length; i++){
				picViews[i] = new ImageView(this);//先生成图像view
				// Each page view carries its image URL as its tag and starts with a placeholder
				// drawable.
				picViews[i].setTag(imageUrls[i]);
				picViews[i].setScaleType(ImageView.ScaleType.MATRIX);
				picViews[i].setImageResource(R.drawable.img_test_05);
				ViewGroup.LayoutParams pl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				picViews[i].setLayoutParams(pl);
				
				picViews[i].setOnClickListener(new NewsDetailPicClickListener(this));
			}	
			
			NewsDetailPagerAdapter adapter = new NewsDetailPagerAdapter(this, picViews);
			picPager.setAdapter(adapter);
			picPager.setVisibility(View.VISIBLE);
			
		}
		else{
			picPager.setVisibility(View.GONE);
		}
		
		JSONObject adData = this.newsInfo.getAds();
		// With no ad object the ad row is left as it is; with one, the row is shown only when the
		// title is non-empty, and its click listener is given the ids, which read as 0 when
		// missing.
		if(adData != null){
			int adInfoId = JsonUtil.getIntOrZero(adData, "InfoID");
			int adClassId = JsonUtil.getIntOrZero(adData, "ClassID");
			int adTemplateId = JsonUtil.getIntOrZero(adData, "TemplateID");
			int adModuleId = JsonUtil.getIntOrZero(adData, "ModuleID");
			String tmpTitle = JsonUtil.getStringOrEmpty(adData, "InfoTitle");
			JsonUtil.getStringOrEmpty(adData, "ClassName");
			String tmpAdPageUrl = JsonUtil.getStringOrEmpty(adData, "AdDetail");
			
			if(tmpTitle != null && tmpTitle.length() > 0){
				adsLayout.setVisibility(View.VISIBLE);
				adTitle.setText(tmpTitle);
				adsLayout.setOnClickListener(new NewsDetailInfoAdClickListener(this, adClassId, adModuleId, adInfoId, adTemplateId, tmpAdPageUrl));
			}
			else{
				adsLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The adapter is created on the first call and refilled on later ones, and the height is
	 * fitted again after each change. The button that the more-comments click disabled is enabled
	 * again, and it stays visible only while more comments exist than are counted as loaded: 25
	 * against 20 shows it, 20 against 20 hides it.
	 */
	public void refreshCommentList(){
		if(adapter == null){
			adapter = new NewsCommentAdapter(this.context, this.comments);
			commentList.setAdapter(adapter);
		}else{
			adapter.setComments(this.comments);
			adapter.notifyDataSetChanged();
		}
		fitListViewHeight(commentList);
		int visibility = this.commentCount > this.pageCount ? View.VISIBLE : View.GONE;
		moreCommentButton.setEnabled(true);
		moreCommentButton.setVisibility(visibility);
	}
	
	/**
	 * Set when the comment-writing screen is opened, so the next reloadData also runs the extra
	 * NewsDetailLoadListener task.
	 */
	boolean commentPosted = false;
	/**
	 * onResume calls this after onCreate as well as on every return, so this is also the path for
	 * the first comment fetch.
	 */
	public void reloadData(){
		this.page = 1;
		this.pageCount = 0;
		this.commentCount = 0;
		this.comments.clear();
		this.loadComments();
		if(this.commentPosted)
			new AsyncProgress(context, new NewsDetailLoadListener(this)).
			progress();
	}

	@Override
	public void onClick(View v) {
		
		// Dispatches on the clicked view's id, which covers the screen's own buttons and the
		// popup's buttons.
		switch(v.getId()){
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.news_detail_imgbtn_more:
			morePopup.showAsDropDown(moreButton, 0, 0);
			break;
		case R.id.news_detail_pop_comment:
			Intent postCommentIntent = new Intent(context,NewsCommentActivity.class);
			postCommentIntent.putExtra("info_id", this.infoId);
			startActivity(postCommentIntent);
			this.commentPosted = true;
			morePopup.dismiss();
			break;
		case R.id.news_detail_pop_share:
			// Sharing needs the loaded detail; without it the popup just closes.
			if(this.newsInfo == null){
				morePopup.dismiss();
				break;
			}
			Intent shareIntent = new Intent(context, NewsShareActivity.class);
			shareIntent.putExtra("info_id", this.infoId);
			String shareIntro = this.newsInfo.getShareIntro();
			if(null == shareIntro)
				shareIntro = this.newsInfo.getNewsTitle();
			shareIntent.putExtra("shareContent", shareIntro);
			startActivity(shareIntent);
			morePopup.dismiss();
			break;
		case R.id.news_detail_pop_font:
			showFontSizeDialog();
			morePopup.dismiss();
			break;
		case R.id.news_detail_btn_page_comment:
			Intent contributeIntent = new Intent(context,NewsCommentListActivity.class);
			contributeIntent.putExtra("info_id", this.infoId);
			context.startActivity(contributeIntent);
			break;
			
		case R.id.news_detail_ic_pics:
			Intent albumIntent = new Intent(context, NewsAlbumActivity.class);
			albumIntent.putExtra("info_title", this.newsInfo.getNewsTitle());
			albumIntent.putExtra("pic_url", this.newsInfo.getNewsImgUrls());
			context.startActivity(albumIntent);
			break;
			
		case R.id.news_detail_btn_video:
			if(this.newsInfo != null && this.newsInfo.getNewsVideoUrl() != null && this.newsInfo.getNewsVideoUrl().length() > 0){
				Intent playerIntent = new Intent(context,VideoPlayerActivity.class);
				playerIntent.putExtra("url", this.newsInfo.getNewsVideoUrl());
				context.startActivity(playerIntent);
			}
			break;
			
		case R.id.news_detail_imgbtn_more_comment:
			// Disabled until refreshCommentList enables it again, so repeated taps do not start
			// overlapping loads.
			moreCommentButton.setEnabled(false);
			loadComments();
			break;
		}

	}

	@Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.news_detail_activity);
        // Assigned before initViews and the loads, which all read context.
        context = this;
        this.page = 1;
        loader = new AsyncImageLoader();
        
        // -1 marks a missing extra; finish() only asks for the activity to close, so the rest of
        // onCreate still runs.
        this.infoId = this.getIntent().getIntExtra("info_id", -1);
        if(this.infoId == -1){
        	this.finish();
        }
        
        initViews();
        loadNewsDetail();
        bindListeners();
    }
	
	@Override
	protected void onResume() {
		super.onResume();
		reloadData();
	}
}
