/*
 * Collects a shop listing: name, address, phone, introduction and recommendations from text
 * fields, an average cost from a seek bar, coordinates returned by GetInfoLocActivity and a cover
 * photo. Photo results arrive in onActivityResult, where an image is sent to the system crop
 * action at 4:3, reloaded from photoUri, previewed and saved under a new timestamped file whose
 * path goes into imagePath. encodeImage turns that file into the Base64 string imageData. The
 * submit button runs validateAndSubmit, which stops on an empty name or address, asks for
 * confirmation when other data is missing and otherwise starts SubmitShopCallback on a
 * ProgressController.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.utility.Base64Encoder;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.InfoLogger;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ShopInfoActivity extends Activity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener
{

	EditText shopNameEdit;// 店名
	EditText shopAddressEdit;// 店铺地址
	EditText shopTelEdit;// 店铺电话
	EditText shopIntroEdit;// 店铺介绍
	EditText recommendEdit;// 推荐服务/菜式
	double longitude;
	double latitude;
	double avgCost;

	private TextView titleView;// 界面标题
	private Button backButton;// 返回按钮
	private Button submitButton;// 提交按钮
	private Button photoButton;// 上传图片按钮
	private Button locButton;// 获取位置按钮
	private RelativeLayout previewLayout;// 封面大小设为 4:3

	private TextView locStatusView;// 位置状态文字
	LinearLayout locStatusLayout;// 位置状态
	private TextView avgCostView;// 人均消费
	private String costText;// 人均文字
	String shopName, shopAddress, shopTel, shopIntro;
	String recommendContent;
	Context context;
	Context dialogContext;
	int lastRequestCode, lastResultCode;

	private RadioGroup typeRadioGroup;
	private LinearLayout extraLayout;

	/**
	 * cropImage is passed albumRequestCode (2), so case 2 in onActivityResult handles crop output;
	 * request 0 serves both location and the step before cropping.
	 */
	private final int cameraRequestCode = 1;
	private final int albumRequestCode = 2;

	private SeekBar costSeekBar;
	String remark;
	private String draftText;

	String imagePath;// 图片路径
	private String locationText;
	Uri photoUri;// 储存照片的Uri
	/**
	 * Stays "" until encodeImage reads imagePath successfully; an IOException leaves the earlier
	 * value in place.
	 */
	String imageData = "";// 图片编码后的字符串
	int maxCount = 3;
	private Bitmap loadBitmap(Uri uri)
	{
		// Returns null when the URI cannot be opened, and BitmapFactory.decodeStream also gives
		// null for data it cannot decode; callers hand the result straight to the preview.
		Bitmap bitmap = null;
		try
		{
			bitmap = BitmapFactory
					.decodeStream(this.getContentResolver().openInputStream(
							uri));
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		return bitmap;
	}
	final void encodeImage()
	{
		// 读取图片并编码
		Base64Encoder encoder = new Base64Encoder();
		try
		{
			// The whole file is buffered in memory 1 KB at a time before encoding, so memory use
			// grows with the image size.
			BufferedInputStream is = new BufferedInputStream(
					new FileInputStream(this.imagePath));
			ByteArrayOutputStream os = new ByteArrayOutputStream(1024);
			byte[] buffer = new byte[1024];
			while (true)
			{
				int len = is.read(buffer);
				if (len == -1)
				{
					break;
				}
				os.write(buffer, 0, len);
			}
			this.imageData = encoder.encode(os.toByteArray());
			os.close();
			is.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	private void cropImage(Uri mUri, int outputX, int outputY, int requestCode)
	{
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The crop writes its output back to the input URI and returns no bitmap (return-data
		// false), so the caller must read mUri again afterwards; the 4:3 aspect matches the
		// 720×540 size the caller passes.
		intent.setDataAndType(mUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra("output", mUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}
	private void initPhotoUri()
	{
		// Builds a file URI named by the current time in milliseconds under
		// BitmapUtils.getImageDir(); onCreate makes it once, and every capture and crop on this
		// screen reuses it.
		photoUri = Uri.parse("file://" + BitmapUtils.getImageDir() + File.separator
				+ String.valueOf(new java.util.Date().getTime()) + ".jpg");
	}
	private void readAvgCost()
	{
		costText = avgCostView.getText().toString();
		// The seek bar writes only values like "50元" or the prompt text, so an empty or prompt
		// label falls back to "10".
		if (costText.equals("") || costText.equals("请拖动选择人均消费"))
		{
			costText = "10";// 默认10元消费
		}
	}
	private void validateAndSubmit()
	{
		readAvgCost();
		shopName = shopNameEdit.getText().toString();
		shopAddress = shopAddressEdit.getText().toString();
		shopTel = shopTelEdit.getText().toString();
		shopIntro = shopIntroEdit.getText().toString();
		recommendContent = recommendEdit.getText().toString();
		// Strips the unit so "50元" parses as 50.0; a parse failure leaves avgCost at 0.0, which
		// the completeness check treats as missing.
		costText = costText.replace("元", "");// 去掉“元”
		avgCost = 0.0;
		try
		{
			avgCost = Double.parseDouble(costText);
			InfoLogger.info("avgCostPrice:" + avgCost);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		if (shopName.length() == 0)
		{
			// Name and address are hard requirements: each shows an error dialog through
			// DelayedDialog with 2000 ms and then nothing is submitted.
			AlertDialog alert = new AlertDialog.Builder(dialogContext)
					.setTitle("错误").setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("名称不能为空！").setPositiveButton("确定", null)
					.create();
			DelayedDialog delayedDialog = new DelayedDialog(alert);
			delayedDialog.show(2000L);

		}
		else if (shopAddress.length() == 0)
		{
			AlertDialog alert = new AlertDialog.Builder(dialogContext)
					.setTitle("错误").setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage("地址不能为空！").setPositiveButton("确定", null)
					.create();
			DelayedDialog delayedDialog = new DelayedDialog(alert);
			delayedDialog.show(2000L);
		}
		else if (shopName.length() == 0 || shopAddress.length() == 0
				|| shopTel.length() == 0 || shopIntro.length() == 0
				|| avgCost == 0.0 || longitude == 0 || latitude == 0
				|| imagePath == null || imagePath.length() == 0)
		{
			// Reached only when name and address are filled. A missing phone, introduction, cost,
			// either coordinate (exactly 0 counts as missing) or image path asks whether to submit
			// anyway: SubmitIncompleteListener handles the confirm, and "完善" just closes the
			// dialog. recommendContent is not checked.
			AlertDialog alert = new AlertDialog.Builder(dialogContext)
					.setTitle("注意").setIcon(android.R.drawable.ic_dialog_info)
					.setMessage("有些信息不完整，是否继续提交？").setPositiveButton("提交",
							new SubmitIncompleteListener(this))
					.setNegativeButton("完善", null).show();
		}
		else
		{
			submitInfo();
		}
	}
	/**
	 * 初始化控件
	 */
	public void initViews()
	{
		// 绑定控件
		this.titleView = (TextView) super
				.findViewById(R.id.tv_title);
		this.titleView.setText("我要上传");
		this.backButton = (Button) super.findViewById(R.id.btn_back);
		this.backButton.setText("返回");
		this.backButton.setOnClickListener(this);
		this.submitButton = (Button) super.findViewById(R.id.btn_cmd);
		this.submitButton.setText("提交");
		this.submitButton.setOnClickListener(this);
		this.shopNameEdit = (EditText) super
				.findViewById(R.id.shop_info_et_name);
		this.shopAddressEdit = (EditText) super
				.findViewById(R.id.shop_info_et_address);
		this.shopTelEdit = (EditText) super
				.findViewById(R.id.shop_info_et_tel);
		this.shopIntroEdit = (EditText) super
				.findViewById(R.id.shop_info_et_intro);
		this.recommendEdit = (EditText) super
				.findViewById(R.id.shop_info_et_recommendcontent);
		this.avgCostView = (TextView) this
				.findViewById(R.id.shop_info_tv_avgcost_cost);
		this.costSeekBar = (SeekBar) this
				.findViewById(R.id.shop_info_seekbar_cost);
		this.costSeekBar.setOnSeekBarChangeListener(this);
		this.locStatusView = (TextView) findViewById(R.id.shop_info_tv_loc_status);
		this.locStatusLayout = (LinearLayout) findViewById(R.id.shop_info_ll_loc_stauts);
		this.previewLayout = (RelativeLayout) findViewById(R.id.shop_info_img_rl_preview);
		// 设置封面图片大小设为4:3
		int mHeight = (int) (context.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels * 0.75);
		// The height is 0.75 of the screen width, which gives a 4:3 box: a 720 px wide screen
		// gives 540 px. This reads context, so onCreate must set it before calling initViews.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, mHeight);
		params.addRule(RelativeLayout.BELOW, R.id.shop_info_rl_name);
		params.setMargins(10, 10, 10, 0);// 间隔
		this.previewLayout.setLayoutParams(params);
		this.previewImage = (ImageView) this
				.findViewById(R.id.shop_info_upload_img_iv_preview);
		// 拍照
		this.photoButton = (Button) super.findViewById(R.id.shop_info_btn_photo);
		// Photo taps go to PhotoClickListener rather than to onClick.
		this.photoButton.setOnClickListener(new PhotoClickListener(this));
		// 位置
		this.locButton = (Button) findViewById(R.id.shop_info_btn_get_loc);
		this.locButton.setOnClickListener(this);
	}
	/**
	 * 提交上传信息
	 */
	public void submitInfo()
	{
		new ProgressController(dialogContext, "我要上传", "正在提交我要上传信息", "",
				true, new SubmitShopCallback(this)).start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 获取位置的返回
		if (requestCode == 0)
		{
			// GetInfoLocActivity is started with request 0; a result code of 2 carries
			// coordinates, and other codes change nothing here.
			switch (resultCode)
			{
			case 2:// 成功获取地址
				try
				{
					Bundle bundle = data.getExtras();
					// Both keys must be present; otherwise the coordinates keep their old values,
					// 0 until a first success, which validation treats as missing.
					if (bundle != null
							&& bundle.get("gps_jd") != null
							&& bundle.get("gps_wd") != null)
					{
						this.longitude = bundle
								.getDouble("gps_jd", 0.0);// 获取经纬度
						this.latitude = bundle
								.getDouble("gps_wd", 0.0);
						this.locStatusView.setText("位置已获取成功");
						this.locStatusLayout.setVisibility(View.VISIBLE);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					this.locStatusView.setText("获位置坐标时发生错误，请重试！");
					this.locStatusLayout.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
		// A RESULT_OK on request 0 is not a location reply, since those use result code 2, so it
		// goes on to the crop step.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case 0:// 拍照结束回调
				// Sends photoUri to the crop action; its result comes back under albumRequestCode
				// and lands in case 2.
				cropImage(this.photoUri, 720, 540, albumRequestCode);
				break;
			case 1:
				// Loads the image at photoUri without cropping, previews it and saves a copy under
				// a new timestamped name; imagePath then points to that copy, not to photoUri.
				if (this.photoUri != null)
				{
					Bitmap bitmap = loadBitmap(this.photoUri);
					this.previewImage.setImageBitmap(bitmap);

					this.imagePath = BitmapUtils.getImageDir()
							+ File.separator
							+ String.valueOf(new java.util.Date().getTime())
							+ ".jpg";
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
			case 2:// 裁剪结束回调
				// Same as case 1, but for the crop output that cropImage wrote back into photoUri.
				if (this.photoUri != null)
				{
					Bitmap bitmap = loadBitmap(this.photoUri);
					this.previewImage.setImageBitmap(bitmap);
					this.imagePath = BitmapUtils.getImageDir()
							+ File.separator
							+ String.valueOf(new java.util.Date().getTime())
							+ ".jpg";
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
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back:// 返回
			this.finish();
			break;
		case R.id.shop_info_btn_get_loc:// 获取位置
		{
			Intent mLoc = new Intent(context, GetInfoLocActivity.class);
			// Request code 0 is the one onActivityResult matches for location results.
			startActivityForResult(mLoc, 0);
			break;
		}
		case R.id.btn_cmd:// 提交
			this.validateAndSubmit();
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		context = this;
		// When hosted in a parent activity, the layout is inflated through it and dialogs use it;
		// context is set first because initViews reads it.
		if (getParent() != null)
		{
			dialogContext = getParent();
			setContentView(LayoutInflater.from(getParent()).inflate(
					R.layout.shop_info_activity, null));
		}
		else
		{
			dialogContext = this;
			setContentView(R.layout.shop_info_activity);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);
		this.initViews();
		this.initPhotoUri();// 初始化相机保存图片路径
	}
	@Override
	public void onPause()
	{
		MobclickAgent.onPause(context);
		super.onPause();
	}
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		// 费用
		if (progress == 0)
		{
			// Progress 0 shows the prompt, which readAvgCost maps to 10.
			this.avgCostView.setText("请拖动选择人均消费");
		}
		else
		{
			// Appends "0元", so progress p reads as p × 10: progress 5 shows "50元".
			this.avgCostView.setText(String.valueOf(progress) + "0元");
		}
	}
	@Override
	public void onResume()
	{
		MobclickAgent.onResume(context);
		super.onResume();
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{

	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{

	}

	String[] photoOptions =
	{ "手机拍照", "手机相册" };
	String extraText;
	ImageView previewImage;

}
