/*
 * Shows a product form that the user fills in, attaches a photo to, checks read-only and then
 * submits as a new product or as an update. onCreate reads an info id and a Product from the
 * intent extras, builds the views, fills them from that product, starts a background load through
 * ProgressController and makes a timestamped camera file URI. Photos go from camera to the system
 * crop screen to onActivityResult, which shows the bitmap and saves a copy at imagePath. The title
 * submit button only validates and switches to preview; the resubmit button in the preview bar
 * calls submit, which creates or updates depending on whether product is null.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.config.HomeModules;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.model.Info;
import com.talrevio.guilin.model.Product;
import com.talrevio.guilin.utility.Base64Encoder;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

/**
 * Two screen states share one layout: edit mode, with the title buttons and the photo button
 * shown, and preview mode, where the EditTexts cannot take focus and summaryLayout offers go-back
 * and resubmit.
 */
public class UserShopAddProductActivity extends Activity implements View.OnClickListener
{
	// 维护当前Activity的上下文
	private Context context;
	/**
	 * Context for dialogs and ProgressControllers. It is the parent activity when this one is
	 * hosted inside another, and this activity otherwise.
	 */
	Context dialogContext;
	
	// 标题相关
	private TextView titleView;
	private Button backButton;
	private Button submitButton;

	EditText nameEdit;
	EditText featureEdit;
	EditText materialEdit;
	EditText brandEdit;
	EditText colorEdit;
	EditText priceEdit;
	EditText discountEdit;
	private Button photoButton;
	private Button extraButton;

	/**
	 * Config key whose stored value stays empty until the one-time preview hint has been shown;
	 * showPreview then stores "1" under it.
	 */
	private static final String CLIENT_DATA_KEY = "CLIENT_DATA_KEY_IN_USER_SHOP_ADD_PRODUCT_ACTIVITY";
	private Button goBackButton;
	private Button resubmitButton;
	/**
	 * Request codes for startActivityForResult; the take and pick codes equal the indices of their
	 * labels in photoSources.
	 */
	static final int REQUEST_TAKE_PHOTO = 0;
	static final int REQUEST_PICK_PHOTO = 1;
	private static final int REQUEST_CROP_PHOTO = 2;
	
	String productName;
	String feature;
	String brand;
	String color;
	String material;
	/**
	 * File URI made in onCreate. The camera and the crop step both write to it, and
	 * onActivityResult reads it back.
	 */
	Uri photoUri;
	/**
	 * Path of the local copy of the chosen photo. Empty means no image yet, which blocks
	 * validation; each successful pick or crop result points it at a new file.
	 */
	private String imagePath = "";
	private Bitmap previewBitmap;
	private RelativeLayout previewLayout;
	private LinearLayout summaryLayout;
	private RelativeLayout brandLayout;
	private RelativeLayout colorLayout;
	private RelativeLayout materialLayout;
	
	
	int infoId = 0;
	int productId = 0;
	
	String[] photoSources = new String[] {"手机拍照", "手机相册"};
	
	// 预览图片
	ImageView previewImage;
	/**
	 * Holds the Base64 text of the file at imagePath after computeImageMd5 runs; it stays empty
	 * until then.
	 */
	String imageMd5 = "";
	
	// 模态信息
	Info info = new Info();

	// 产品信息
	private Product product = new Product();

	// 从Uri读取图片
	private Bitmap loadBitmap(Uri localUri)
	{
		// Returns null when the URI can't be opened, and decodeStream also gives null for data it
		// cannot decode; callers pass the result straight to the ImageView and saveBitmap.
		Bitmap bitmap = null;
		try
		{
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(localUri));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
	
	
	// 系统自带的图片裁剪
	private void startCrop(Uri contentUri, int width, int height, int resultId)
	{
		// 启动系统自带的图片裁剪功能，传入欲裁剪的图片  
		Intent intent = new Intent("com.android.camera.action.CROP");
		
		// The cropped image is written back over the source URI through the output extra, and
		// return-data is false, so the caller re-reads the same URI. A 4:3 aspect with the 720 by
		// 540 size from onActivityResult matches the preview box.
		intent.setDataAndType(contentUri, "image/*");  
        // 设置裁剪  
        intent.putExtra("crop", "true");  
        // aspectX aspectY 是宽高的比例  
        intent.putExtra("aspectX", 4);  
        intent.putExtra("aspectY", 3);  
        // outputX outputY 是裁剪图片宽高  
        intent.putExtra("outputX", width);  
        intent.putExtra("outputY", height);  
        intent.putExtra("scale", true);   
		intent.putExtra("output", contentUri);		
		intent.putExtra("return-data", false);		
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());		
		intent.putExtra("noFaceDetection", true); // no face detection  
		startActivityForResult(intent, resultId);
	}

	// 编辑时填充已有产品信息
	private void fillFields()
	{
		// Does nothing for a null product. When editing, prices show with two decimals, so 200
		// becomes "200.00", and the discount is shown only when it is above zero.
		if (product != null)
		{
			productId = product.getProductId();
			nameEdit.setText(product.getProductName());
			featureEdit.setText(product.getFeatures());
			materialEdit.setText(product.getMaterial());
			brandEdit.setText(product.getBrand());
			colorEdit.setText(product.getColor());
			priceEdit.setText(String.format("%1$.2f", product.getSalePrice()));
			if (product.getDiscountPrice() > 0)
			{
				discountEdit.setText(String.format("%1$.2f", product.getDiscountPrice()));
			}
			
			Drawable drawable = BitmapUtils.loadDrawable(product.getImgName());
			Bitmap bitmap = BitmapUtils.toBitmap(drawable);
			if(drawable != null)
			{
				previewImage.setImageBitmap(bitmap);
			}
			
			// Copies the existing image to a fresh timestamped file so that imagePath is non-empty
			// and validation passes without a new photo.
			imagePath = BitmapUtils.getPhotoDir() + File.separator + new Date().getTime() + ".jpg";
			try
			{
				BitmapUtils.saveBitmap(bitmap, imagePath);
			}
			catch (IOException e)
			{
				;e.printStackTrace();
			}
		}
	}

	private void initData() {

		// Starts a background load whose results are handled by ProductLoadCallback, which
		// receives this activity.
		ProgressController controller = new ProgressController(dialogContext, "初始化数据",
				context.getResources().getString (R.string.loading), "初始化数据失败。",
				"", false, true, true, null,
				new ProductLoadCallback(this));
		controller.start();
	}

	private void createPhotoUri()
	{
		// The millisecond timestamp gives a new file name for each activity instance; the same URI
		// is reused for every photo taken in it.
		photoUri = Uri.parse("file://" + BitmapUtils.getPhotoDir() + File.separator + new Date().getTime() + ".jpg");
	}
	
	
	final void updateModeViews()
	{
		// Food hides the brand, material and color rows, which food validation never asks for;
		// shop marks the feature field as required.
		if (info.getModuleId() == HomeModules.MODULE_FOOD)
		{
			brandLayout.setVisibility(View.GONE);
			materialLayout.setVisibility(View.GONE);
			colorLayout.setVisibility(View.GONE);
		}
		else if (info.getModuleId() == HomeModules.MODULE_SHOP)
		{
			featureEdit.setHint("必填");
		}
	}

	
	
	// 读取图片文件并编码为字符串
	final void computeImageMd5()
	{
		// Reads the whole file at imagePath into memory in 1024-byte chunks, then Base64-encodes
		// the bytes into imageMd5. On an IOException imageMd5 keeps its previous value.
		Base64Encoder encoder = new Base64Encoder();
		try
		{
			BufferedInputStream bis = new BufferedInputStream(new FileInputStream(imagePath));
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1024);
			byte[] buffer = new byte[1024];
			int len = 0;
			not_finished: while (true)
			{
				// read returns -1 at end of file; a short read is written as only its len bytes.
				if((len = bis.read(buffer)) == -1)
				{
					break not_finished;
				}
				
				bos.write(buffer, 0, len);
			}
			
			imageMd5 = encoder.encode(bos.toByteArray());			
			
			bos.close();
			bis.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	
	private void submit()
	{
		// A null product means the extras supplied none, so a new product is created; otherwise
		// the existing one is updated.
		if (product == null)
		{
			submitNewProduct();
		}
		else
		{
			updateProduct();
		}

	}
	
	// 提交 新产品
	private void submitNewProduct()
	{
		// ProductSubmitCallback does the submission work; the controller runs it with a progress
		// message.
		ProgressController controller = new ProgressController(dialogContext, "提交产品信息",
				"正在提交产品信息", "", true,
				new ProductSubmitCallback(this));
		controller.start();
	}

	// 提交 更新产品
	private void updateProduct()
	{
		ProgressController controller = new ProgressController(dialogContext, "提交产品信息",
				"正在提交产品信息", "", true,
				new ProductUpdateCallback(this));
		controller.start();
	}

	double salePrice;
	double discountPrice;

	private String salePriceText;

	private String discountPriceText;

	private void validateAndPreview()
	{
		// Copies the fields into members before any check. Each failed check shows one alert and
		// returns, so only the first problem is reported.
		productName = nameEdit.getText().toString();
		feature = featureEdit.getText().toString();
		brand = brandEdit.getText().toString();
		color = colorEdit.getText().toString();
		material = materialEdit.getText().toString();
		salePriceText = priceEdit.getText().toString();
		discountPriceText = discountEdit.getText().toString();

		if (productName.length() == 0)
		{
			new AlertDialog.Builder(dialogContext)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("产品名称不能为空！")
				.setNegativeButton("确定", null).show();
			
			return;
		}
		else if (imagePath.length() == 0)
		{
			new AlertDialog.Builder(dialogContext)
			.setTitle("提示")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setMessage("请上传图片！")
			.setNegativeButton("确定", null).show();
			return;
		}
		else if (info.getModuleId() == HomeModules.MODULE_FOOD)
		{			
			if (salePriceText.length() == 0)
			{
				new AlertDialog.Builder(dialogContext)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("售价不能为空,且格式如:200或200.00)")
				.setNegativeButton("确定", null).show();
				return;
			}
			else if (salePriceText.length() != 0 && !BitmapUtils.isValidPrice(salePriceText))
			{
				new AlertDialog.Builder(dialogContext)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("售价的格式不正确(如:200或200.00)")
				.setNegativeButton("确定", null).show();
				return;
			}
		}
		else if (info.getModuleId() == HomeModules.MODULE_SHOP)			
		{
			if (feature.length() == 0)
			{
				new AlertDialog.Builder(dialogContext)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("特色推荐不能为空！")
				.setNegativeButton("确定", null).show();
				return;
			}
			else if (brand.length() == 0)
			{
				new AlertDialog.Builder(dialogContext)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("品牌不能为空！")
				.setNegativeButton("确定", null).show();
				return;
			}
			else if (color.length() == 0)
			{
				new AlertDialog.Builder(dialogContext)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("颜色不能为空！")
				.setNegativeButton("确定", null).show();
				return;
			}
			else if (material.length() == 0)
			{
				new AlertDialog.Builder(dialogContext)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("材质不能为空！")
				.setNegativeButton("确定", null).show();
				return;
			}
			
			if (salePriceText.length() == 0)
			{
				new AlertDialog.Builder(dialogContext)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("售价不能为空,且格式如:200或200.00)")
				.setNegativeButton("确定", null).show();
				return;
			}
			else if (salePriceText.length() != 0 && !BitmapUtils.isValidPrice(salePriceText))
			{
				new AlertDialog.Builder(dialogContext)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("售价的格式不正确(如:200或200.00)")
				.setNegativeButton("确定", null).show();
				return;
			}			
			
			if (discountPriceText.length() != 0 && !BitmapUtils.isValidPrice(discountPriceText))
			{
				new AlertDialog.Builder(dialogContext)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("优惠价的格式不正确(如:200或200.00)")
				.setNegativeButton("确定", null).show();
				return;
			}
		}

		// Empty or unparsable text leaves the price at 0; for example, a blank discount gives
		// discountPrice 0.
		salePrice = 0;
		try
		{
			salePrice = Double.parseDouble(salePriceText);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		discountPrice = 0;
		try
		{
			discountPrice = Double.parseDouble(discountPriceText);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		showPreview();
	}

	// 显示预览
	private void showPreview()
	{
		// Makes the form read-only. Both focus flags are cleared, since clearing only setFocusable
		// would still let touch focus the EditTexts.
		titleView.setText("预览");
		submitButton.setVisibility(View.GONE);
		backButton.setVisibility(View.GONE);
		summaryLayout.setVisibility(View.VISIBLE);
		nameEdit.setFocusable(false);
		featureEdit.setFocusable(false);
		materialEdit.setFocusable(false);
		brandEdit.setFocusable(false);
		colorEdit.setFocusable(false);
		priceEdit.setFocusable(false);
		discountEdit.setFocusable(false);
		nameEdit.setFocusableInTouchMode(false);
		featureEdit.setFocusableInTouchMode(false);
		materialEdit.setFocusableInTouchMode(false);
		brandEdit.setFocusableInTouchMode(false);
		colorEdit.setFocusableInTouchMode(false);
		priceEdit.setFocusableInTouchMode(false);
		discountEdit.setFocusableInTouchMode(false);		
		photoButton.setVisibility(View.GONE);
		
		// Hides the soft keyboard that editing left open.
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(nameEdit.getWindowToken(),0);
		// Shows the "confirm after preview" hint only the first time, then records that in system
		// config so later previews skip it.
		if (SysConfigManager.getInstance(context).getSysConfigValue(CLIENT_DATA_KEY).length() == 0)
		{
			new DelayedDialog(new AlertDialog.Builder(dialogContext)
			.setTitle("提示")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton("关闭", null)
			.setMessage("预览后确认！")
			.create())
			.show(3000);
			
			SysConfigManager.getInstance(context).saveSysConfig(CLIENT_DATA_KEY, "1");
		}
	}

	// 切换到编辑
	final void switchToEdit()
	{
		// Reverses showPreview. The title again depends on whether product is null.
		if (product == null)
		{
			titleView.setText("发布产品信息");
		}
		else
		{
			titleView.setText("编辑产品信息");
		}
		
		submitButton.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		summaryLayout.setVisibility(View.GONE);
		nameEdit.setFocusable(true);
		featureEdit.setFocusable(true);
		materialEdit.setFocusable(true);
		brandEdit.setFocusable(true);
		colorEdit.setFocusable(true);
		priceEdit.setFocusable(true);
		discountEdit.setFocusable(true);
		nameEdit.setFocusableInTouchMode(true);
		featureEdit.setFocusableInTouchMode(true);
		materialEdit.setFocusableInTouchMode(true);
		brandEdit.setFocusableInTouchMode(true);
		colorEdit.setFocusableInTouchMode(true);
		priceEdit.setFocusableInTouchMode(true);
		discountEdit.setFocusableInTouchMode(true);
		
		photoButton.setVisibility(View.VISIBLE);
	}
	
	public void initViews()
	{
		titleView = (TextView) super.findViewById(R.id.tv_title);
		if (product == null)
		{
			titleView.setText("发布产品信息");
		}
		else
		{
			titleView.setText("编辑产品信息");
		}
		
		backButton = (Button) super.findViewById(R.id.btn_back);
		backButton.setText("返回");
		backButton.setOnClickListener(this);

		submitButton = (Button) super.findViewById(R.id.btn_cmd);
		submitButton.setText("提交");
		submitButton.setOnClickListener(this);
		
		nameEdit = (EditText) super.findViewById(R.id.user_shop_add_product_et_name);
		featureEdit = (EditText) super.findViewById(R.id.user_shop_add_product_et_tese);
		materialEdit = (EditText) super.findViewById(R.id.user_shop_add_product_et_caizhi);
		brandEdit = (EditText) super.findViewById(R.id.user_shop_add_product_et_pinpai);
		colorEdit = (EditText) super.findViewById(R.id.user_shop_add_product_et_color);
		priceEdit = (EditText) super.findViewById(R.id.user_shop_add_product_et_saleprice);
		discountEdit = (EditText) super.findViewById(R.id.user_shop_add_product_et_youhuiprice);
		
		photoButton = (Button) super.findViewById(R.id.user_shop_add_product_btn_photo);
		photoButton.setOnClickListener(new ProductImagePickClickListener(this));

		previewLayout = (RelativeLayout) findViewById(R.id.user_shop_add_product_img_rl_preview);
		brandLayout = (RelativeLayout) findViewById(R.id.user_shop_add_product_rl_pinpai);
		colorLayout = (RelativeLayout) findViewById(R.id.user_shop_add_product_rl_color);
		materialLayout = (RelativeLayout) findViewById(R.id.user_shop_add_product_rl_caizhi);
		// Makes the preview box full width and 0.75 of the screen width tall, a 4:3 shape; a 1080
		// px wide screen gives 810 px. The rule and margins are added after the swap because new
		// LayoutParams drop the ones from XML.
		previewLayout.setLayoutParams(
				new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
						(int)(context.getApplicationContext().getResources().getDisplayMetrics().widthPixels * 0.75)));
		((RelativeLayout.LayoutParams)previewLayout.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.user_shop_add_product_rl_name);
		((RelativeLayout.LayoutParams)previewLayout.getLayoutParams()).setMargins(10, 10, 10, 0);

		previewImage = (ImageView) findViewById(R.id.user_shop_add_product_upload_img_iv_preview);
		summaryLayout = (LinearLayout)findViewById(R.id.user_shop_add_product_ll_summit);
		goBackButton = (Button) findViewById(R.id.user_shop_add_product_btn_goback);
		goBackButton.setOnClickListener(this);
		resubmitButton = (Button) findViewById(R.id.user_shop_add_product_resubmit);
		resubmitButton.setOnClickListener(this);
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap;
		// Each picked or cropped result gets a new timestamped target file; cancelled results keep the earlier one.
		if (resultCode == RESULT_OK && (requestCode == REQUEST_PICK_PHOTO || requestCode == REQUEST_CROP_PHOTO))
		{
			imagePath = BitmapUtils.getPhotoDir() + File.separator + new Date().getTime() + ".jpg";
		}
		
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
				// 拍照完成后进入裁剪
				case REQUEST_TAKE_PHOTO:
					// A camera shot is not shown yet. It goes to crop at 720 by 540 (4*180, 3*180)
					// and comes back as REQUEST_CROP_PHOTO.
					startCrop(photoUri, 4 * 180, 3 * 180, REQUEST_CROP_PHOTO);					
					break;
				// 相册选取后直接预览
				case REQUEST_PICK_PHOTO:
				{					
					// Decodes the image at photoUri, shows it and saves it under the new
					// imagePath. A failed save is only logged and leaves imagePath set.
					if (photoUri != null)
					{
						bitmap = loadBitmap(photoUri);
						previewImage.setImageBitmap(bitmap);
							
						try
						{
							BitmapUtils.saveBitmap(bitmap, imagePath);
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}

					break;
				}
				// 拍照后裁剪后预览
				case REQUEST_CROP_PHOTO:
				{
					if (photoUri != null)
					{
						bitmap = loadBitmap(photoUri);
						previewImage.setImageBitmap(bitmap);							
						try
						{
							BitmapUtils.saveBitmap(bitmap, imagePath);
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
										
					break;
				}
			}
		}			
	}

	@Override
	public void onClick(View v)
	{
		// btn_cmd only validates and previews; the submission itself starts from the resubmit
		// button in the preview bar.
		switch (v.getId())
		{
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_cmd:
			validateAndPreview();
			break;
		case R.id.user_shop_add_product_btn_goback:
			switchToEdit();
			break;
		case R.id.user_shop_add_product_resubmit:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// When hosted inside a parent activity, the layout is inflated with the parent's inflater
		// and dialogs use the parent as their context.
		context = this;		
		if (getParent() != null)
		{
			dialogContext = (Context)getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.user_shop_add_product_activity, null));
		}
		else
		{
			dialogContext = this;
			setContentView(R.layout.user_shop_add_product_activity);
		}
		
		super.onCreate(savedInstanceState);		 
		MobclickAgent.onError(context);
	
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		
		// Without extras, infoId stays 0 and product stays the empty default.
		if (bundle != null)
		{
			infoId = bundle.getInt("info_id");
			product = (Product) bundle.getSerializable("common_info");
		}
		
		// initViews must run first because fillFields writes into the EditTexts and the preview
		// image that it looks up.
		initViews();
		fillFields();
		initData();
		createPhotoUri();
	}

	@Override
	public void onPause()
	{
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onResume()
	{
		MobclickAgent.onResume(context);
		super.onResume();
	}
}
