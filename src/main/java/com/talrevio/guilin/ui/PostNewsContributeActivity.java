/*
 * Lets a logged-in user write a titled contribution, attach at most one picture from the camera or
 * an image picker, and optionally show an address looked up from a stored coordinate. onCreate
 * binds views and listeners, then sets up a map manager shared through the App object and starts a
 * reverse-geocode. onResume checks the login, restarts that map manager and looks the address up
 * again; onPause stops it. Picked images arrive in onActivityResult and stay in the photo field.
 * submit checks both text fields and then hands the work to an AsyncProgress with a listener built
 * around this activity.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKSearch;
import com.talrevio.guilin.app.App;
import com.talrevio.guilin.app.MapKeyErrorListener;
import com.talrevio.guilin.data.NumberParser;
import com.talrevio.guilin.data.SysConfigManager;
import com.talrevio.guilin.data.UserAccountManager;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Timer;

/**
 * Fields without an access modifier are package-visible, so the helper listener and task classes
 * that receive this activity can read and write them directly.
 */
public class PostNewsContributeActivity extends Activity implements View.OnClickListener {
	private Button backButton, submitButton, albumButton, photoButton,
			locButton, refreshLocButton, clearTitleButton;
	Context context;
	/**
	 * Request codes let onActivityResult tell which picker returned, so the two values must
	 * differ.
	 */
	private static final int REQUEST_CAMERA = 0;
	private static final int REQUEST_ALBUM = 1;
	/**
	 * Last picked image, or null when none has been picked; each successful pick replaces it.
	 */
	Bitmap photo;
	EditText titleEdit, contentEdit;
	TextView titleView, locView;
	ImageView picReview;
	private CheckBox anonymityBox;
	private LinearLayout locLayout;
	/**
	 * onClick treats a null or empty address as meaning that no location has been found yet.
	 */
	String address;
	String title;
	String content;
	/**
	 * Both coordinates are in degrees, parsed from the system configuration and overwritten on
	 * every locate() call.
	 */
	double longitude;
	double latitude;
	private boolean isLocating;
	Handler handler = new Handler();
	private BMapManager mapManager = null;
	private MKSearch search = null;
	/**
	 * Mirrors whether the location row is shown; setLocationVisible keeps the row visibility and
	 * the location button's selected state in step with it.
	 */
	boolean locationEnabled = false;
	/**
	 * An empty value means no user is logged in, which onResume checks.
	 */
	private String userName = "";
	boolean anonymous = false;

	private void readExtras() {
		this.getIntent().getExtras();
	}

	/**
	 * Both branches set the layout and the button together, so the toggle look always matches the
	 * flag.
	 */
	final void setLocationVisible(boolean vis) {
		this.locationEnabled = vis;
		if (this.locationEnabled) {
			this.locLayout.setVisibility(View.VISIBLE);
			this.locButton.setSelected(true);
		} else {
			this.locLayout.setVisibility(View.GONE);
			this.locButton.setSelected(false);
		}
	}

	private void bindViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		submitButton = (Button) findViewById(R.id.btn_cmd);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("投稿");
		submitButton.setText("提交");
		locLayout = (LinearLayout) findViewById(R.id.post_news_contribute_ll_loc);
		picReview = (ImageView) findViewById(R.id.post_news_contribute_iv_pic_review);
		titleEdit = (EditText) findViewById(R.id.post_news_contribute_et_title);
		contentEdit = (EditText) findViewById(R.id.post_news_contribute_et_content);
		locButton = (Button) findViewById(R.id.post_news_contribute_btn_loc);
		albumButton = (Button) findViewById(R.id.post_news_contribute_btn_album);
		photoButton = (Button) findViewById(R.id.post_news_contribute_btn_photo);
		clearTitleButton = (Button) findViewById(R.id.post_news_contribute_btn_clear_title);
		refreshLocButton = (Button) findViewById(R.id.post_news_contribute_btn_refresh_loc);
		anonymityBox = (CheckBox) findViewById(R.id.post_news_contribute_btn_anonymity);
		locView = (TextView) findViewById(R.id.post_news_contribute_tv_loc);

		// The keyboard task runs about 500 ms later on a Timer thread; the location row then
		// starts hidden.
		new Timer().schedule(new ShowKeyboardTask(this), 500L);
		this.setLocationVisible(false);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		photoButton.setOnClickListener(this);
		clearTitleButton.setOnClickListener(this);
		locButton.setOnClickListener(this);
		refreshLocButton.setOnClickListener(this);
		picReview.setOnClickListener(this);
	}

	/**
	 * The BMapManager is created and initialised only once per application and kept on App, so
	 * later calls reuse it. This method calls locate(), which needs the context field, so onCreate
	 * must set context first.
	 */
	private void initMap() {
		App app = (App) getApplication();
		if (app.mapManager == null) {
			app.mapManager = new BMapManager(getApplication());
			app.mapManager.init(app.mapKey, new MapKeyErrorListener());
		}
		mapManager = app.mapManager;
		this.locate();
	}

	/**
	 * Copies all three inputs into fields before checking them. The title is checked before the
	 * content, so each tap shows at most one error and returns without submitting.
	 */
	private void submit() {
		this.title = this.titleEdit.getText().toString();
		this.content = this.contentEdit.getText().toString();
		this.anonymous = this.anonymityBox.isChecked();
		if (this.title.length() == 0) {
			AlertDialog d = new AlertDialog.Builder(this.context)
					.setTitle("错误")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton("确定", null).setMessage("请填写标题")
					.create();
			new DelayedDialog(d).show(2000L);
			return;
		}
		if (this.content.length() == 0) {
			AlertDialog d = new AlertDialog.Builder(this.context)
					.setTitle("错误")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton("确定", null).setMessage("请填写内容")
					.create();
			new DelayedDialog(d).show(2000L);
			return;
		}
		new AsyncProgress(this.context, new NewsSubmitProgressListener(this))
				.setDefaultRetry().setProgressBar("正在提交...").progress();
	}

	/**
	 * Each call builds a new MKSearch and sends a fresh reverse-geocode request, whose result goes
	 * to LocationSearchListener. The cast works in integer micro-degrees and truncates the value:
	 * for example, a latitude of 25.2736 gives 25273600.
	 */
	private void locate() {
		longitude = NumberParser.parseDouble(SysConfigManager.getInstance(
				context).getSysConfigValue("CLIENT_DATA_LONGITUDE"));
		latitude = NumberParser.parseDouble(SysConfigManager.getInstance(
				context).getSysConfigValue("CLIENT_DATA_LATITUDE"));
		GeoPoint pt = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		search = new MKSearch();
		search.init(mapManager, new LocationSearchListener(this));
		search.reverseGeocode(pt);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A cancelled picker is ignored, so photo and the preview keep whatever they held before.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				try {
					Bundle extras = intent.getExtras();
					// The camera result is read from the "data" extra bitmap first. If that extra
					// is absent, the image is decoded from the file path in the result URI, but
					// only when that file exists.
					if (extras != null && extras.get("data") != null) {
						photo = (Bitmap) extras.get("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					} else if (intent.getData() != null
							&& new File(intent.getData().getPath()).exists()) {
						photo = BitmapFactory.decodeFile(intent.getData()
								.getPath());
					}
					if (photo != null) {
						this.picReview.setImageBitmap(photo);
						this.picReview.setVisibility(View.VISIBLE);
						DisplayMetrics d = context.getResources()
								.getDisplayMetrics();
						// Converts dp to pixels. At a density of 1.5 the padding comes to 7, 7, 7
						// and 97 px, because each cast drops the fraction.
						this.contentEdit.setPadding((int) (5 * d.density),
								(int) (5 * d.density),
								(int)  (5 * d.density),
								(int) (65 * d.density));
						Toast.makeText(context, "添加图片成功，点击图片可删除。",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(this.context)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("错误")
							.setMessage("处理图片时发送错误：" + e.getMessage())
							.setPositiveButton("确定", null).show();
				}
				break;
			case REQUEST_ALBUM:
				try {
					// Loads the full bitmap from the returned content URI; a missing or unreadable
					// source throws and lands in the catch below.
					photo = MediaStore.Images.Media.getBitmap(getContentResolver(),
							intent.getData());
					this.picReview.setImageBitmap(photo);
					this.picReview.setVisibility(View.VISIBLE);
					DisplayMetrics d = context.getResources().getDisplayMetrics();
					this.contentEdit.setPadding((int) (5 * d.density),
							(int) (5 * d.density),
							(int)  (5 * d.density),
							(int) (65 * d.density));
					Toast.makeText(context, "添加图片成功，点击图片可删除。",
							Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(this.context)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("错误")
							.setMessage("处理图片时发送错误：" + e.getMessage())
							.setPositiveButton("确定", null).show();
				}
				break;
			}
		}
	}

	@Override
	public void onClick(View source) {
		switch (source.getId()) {
		case R.id.post_news_contribute_btn_album:
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(i, REQUEST_ALBUM);
			break;
		case R.id.post_news_contribute_btn_photo:
			// Without external storage the camera is not started, and break leaves the switch
			// after the error dialog.
			if (!BitmapUtils.isSdCardAvailable()) {
				new AlertDialog.Builder(this.context)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("错误")
						.setMessage("手机需要插入SD卡才能使用拍照功能。")
						.setPositiveButton("确定", null).show();
				break;
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, REQUEST_CAMERA);
			break;
		case R.id.post_news_contribute_btn_refresh_loc:
			this.locate();
			break;
		case R.id.post_news_contribute_btn_loc:
			// Worked through the cases: when off, the location turns on and is looked up. When on
			// with no address yet, it stays on and the lookup is retried. When on with an address,
			// it turns off. setLocationVisible then applies the result to the row.
			if (!this.locationEnabled) {
				this.locationEnabled = true;
				this.locate();
			} else {
				if (this.address == null || this.address.length() == 0) {
					this.locationEnabled = true;
					this.locate();
				} else {
					this.locationEnabled = false;
				}
			}
			this.setLocationVisible(this.locationEnabled);
			break;
		case R.id.post_news_contribute_btn_clear_title:
			titleEdit.setText("");
			break;
		case R.id.post_news_contribute_iv_pic_review:
			// Tapping the preview only asks for confirmation; the image is cleared by
			// ClearImageClickListener when the positive button is pressed.
			AlertDialog d = new AlertDialog.Builder(this.context)
					.setTitle("确定")
					.setMessage("确定要删除图片么？")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton("确定",
							new ClearImageClickListener(this))
					.setNegativeButton("取消", null).create();
			d.show();
			break;
		case R.id.btn_cmd:
			this.submit();
			break;
		case R.id.btn_back:
			this.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_news_contribute_activity);
		// context is set before any other step because readExtras, initMap and every dialog rely
		// on it.
		this.context = this;
		MobclickAgent.onError(context);
		this.readExtras();
		this.bindViews();
		this.bindListeners();
		this.initMap();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		// The check reads the App field, but the call uses this activity's mapManager, which
		// initMap set to that same object.
		if (((App) this.getApplication()).mapManager != null) {
			this.mapManager.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
		// The login is checked on every resume, so returning from the login screen checks it
		// again. The dialog cannot be cancelled, which forces one of its two buttons.
		this.userName = UserAccountManager.getInstance(context).getUserId();
		if (this.userName.length() == 0) {
			new AlertDialog.Builder(context).setTitle("用户未登陆")
					.setMessage("您还未登陆，登录后才能投稿！").setCancelable(false)
					.setPositiveButton("我要登陆", new NewsLoginRedirectListener(this))
					.setNegativeButton("放弃", new NewsFinishListener(this))
					.show();
		}
		if (((App) this.getApplication()).mapManager != null) {
			this.mapManager.start();
		}
		// locate() also runs in initMap, so a first launch sends two reverse-geocode requests.
		this.locate();
	}
}
