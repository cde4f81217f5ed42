/*
 * Lets a user share a text, with an optional picture, about the item named in the intent extras.
 * onCreate inflates the layout through the parent activity when embedded in one, reads the extras,
 * binds views and pre-fills the text with the item title. Every onResume starts a
 * ProgressController with ShareAccountCallback. submit starts another with ShareWeiboCallback once
 * the text is non-empty. Pictures from the camera or an image picker are kept in photo and shown
 * in the preview.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.model.UserProfile;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class PostShareActivity extends Activity implements View.OnClickListener {
	int moduleId;
	int infoId;
	Context context;
	/**
	 * Holds the parent activity when this screen is embedded, otherwise this activity; dialogs and
	 * toasts are built on it.
	 */
	Context parentContext;
	private TextView titleView;
	private Button backButton, submitButton;
	private LinearLayout photoButton, albumButton;
	private ImageView previewView,deletePicButton;
	/**
	 * Request codes that onActivityResult uses to tell the camera result from the picker result.
	 */
	private static final int REQUEST_CAMERA = 0;
	private static final int REQUEST_ALBUM = 1;
	/**
	 * Picked image, or null after the delete button is pressed.
	 */
	Bitmap photo;
	private String shareTitle;
	private EditText contentEdit;
	String weiboType;
	boolean flag;
	String content;
	private Handler handler = new Handler();
	UserProfile shareData = null;

	private void bindViews() {
		backButton = (Button) this.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		submitButton = (Button) this.findViewById(R.id.post_share_btn_submit);
		submitButton.setOnClickListener(this);
		albumButton = (LinearLayout) this.findViewById(R.id.post_share_ll_btn_album);
		albumButton.setOnClickListener(this);
		photoButton = (LinearLayout) this.findViewById(R.id.post_share_ll_btn_photo);
		photoButton.setOnClickListener(this);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		titleView.setText(shareTitle);
		deletePicButton = (ImageView) this
		.findViewById(R.id.post_share_iv_del_pic);
		deletePicButton.setOnClickListener(this);
		previewView = (ImageView) this
				.findViewById(R.id.post_share_iv_preview);
		contentEdit = (EditText) this.findViewById(R.id.post_share_et_content);
	}

	private void fillContent() {
		// Wraps the title in hash marks, so "Lijiang" becomes "#Lijiang#". With no extras,
		// shareTitle is null and string concatenation yields "#null#".
		this.contentEdit.setText("#" + this.shareTitle + "#");
	}

	/**
	 * Only an empty string is rejected, so whitespace alone still passes to the ShareWeiboCallback
	 * progress.
	 */
	private void submit() {
		content = this.contentEdit.getText().toString();
		if (content.length() == 0) {
			new AlertDialog.Builder(this.parentContext)
					.setIcon(android.R.drawable.ic_dialog_alert).setTitle("错误")
					.setMessage("分享内容不能为空").setPositiveButton("确定", null)
					.show();
		} else {
			new ProgressController(this.parentContext, "提交分享", "正在提交分享到服务器...", "",
					true, new ShareWeiboCallback(this)).start();
		}
	}

	/**
	 * Called from onResume, so this progress runs on every return to the screen, not just the
	 * first.
	 */
	private void initData() {
		new ProgressController(this.context, "初始化数据", "初始化数据...", "", true,
				new ShareAccountCallback(this)).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CAMERA:
				try {
					Bundle extras = intent.getExtras();
					if (extras != null && extras.get("data") != null) {
						photo = (Bitmap) extras.get("data");
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
					} else if (intent.getData() != null
							&& new File(intent.getData().getPath()).exists()) {
						photo = BitmapFactory.decodeFile(intent.getData()
								.getPath());
					}
					// The preview changes only when a bitmap was obtained; otherwise it keeps the
					// previous image.
					if (photo != null) {
						this.previewView.setImageBitmap(photo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(this.parentContext)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("错误")
							.setMessage("处理图片时发送错误：" + e.getMessage())
							.setPositiveButton("确定", null).show();
				}
				break;
			case REQUEST_ALBUM:
				try {
					photo = MediaStore.Images.Media.getBitmap(getContentResolver(),
							intent.getData());
					// A failed load throws before this line, so the preview keeps its old image
					// and the error dialog explains why.
					this.previewView.setImageBitmap(photo);
				} catch (Exception e) {
					e.printStackTrace();
					new AlertDialog.Builder(this.parentContext)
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
		case R.id.post_share_ll_btn_album:
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("image/*");
			startActivityForResult(i, REQUEST_ALBUM);
			break;
		case R.id.post_share_ll_btn_photo:
			if (!BitmapUtils.isSdCardAvailable()) {
				new AlertDialog.Builder(this.parentContext)
						.setIcon(android.R.drawable.ic_dialog_alert)
						.setTitle("错误")
						.setMessage("手机需要插入SD卡才能使用拍照功能。")
						.setPositiveButton("确定", null).show();
				break;
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, REQUEST_CAMERA);
			break;
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.post_share_btn_submit:
			submit();
			break;
		// Clears the picked image and puts back the placeholder drawable, so a later submit sees
		// photo as null.
		case R.id.post_share_iv_del_pic:
			Toast.makeText(parentContext, "图片已经删除，请重新选择相册图片或者拍照", Toast.LENGTH_SHORT).show();
			this.photo = null;
			this.previewView.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_empty));
			break;
		}
	}

	/**
	 * The content view is set before super.onCreate. When a parent exists, its LayoutInflater is
	 * used to inflate the layout.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = this;
		if (this.getParent() != null) {
			this.parentContext = this.getParent();
			this.setContentView(LayoutInflater.from(this.getParent()).inflate(
					R.layout.post_share_activity, null));
		} else {
			this.parentContext = this;
			this.setContentView(R.layout.post_share_activity);
		}
		super.onCreate(savedInstanceState);
		MobclickAgent.onError(context);
		Bundle extras = getIntent().getExtras();
		// Without extras, the ids stay 0 and the strings null. getInt also returns 0 for a key
		// that is missing from a present bundle.
		if (extras != null) {
			this.moduleId = extras.getInt("moduleID");
			this.infoId = extras.getInt("info_id");
			this.shareTitle = extras.getString("info_title");
			this.weiboType = extras.getString("weibo_type");
		}
		this.bindViews();
		this.fillContent();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	public void onResume() {
		// initData runs before the analytics resume call and before super.onResume.
		this.initData();
		MobclickAgent.onResume(context);
		super.onResume();
	}

}
