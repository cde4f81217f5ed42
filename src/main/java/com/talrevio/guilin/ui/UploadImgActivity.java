/*
 * Two-step screen. The pick button asks the system for any image, onActivityResult decodes the
 * chosen one into bitmap, and the upload button starts UploadImgTask, which reads moduleId, infoId
 * and bitmap from this activity.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.nanning.R;

import java.io.InputStream;

/**
 * Uploads a picture from the phone's gallery to the album of the info given by "info_id".
 */
public class UploadImgActivity extends Activity implements View.OnClickListener {

	/**
	 * Request code that ties the picker's result back to onActivityResult.
	 */
	private static final int REQUEST_PICK_PHOTO = 1;

	Context context;

	int moduleId;

	int infoId;

	/**
	 * The decoded picture; it is null until a pick succeeds, and the upload button refuses to
	 * start while it is null.
	 */
	Bitmap bitmap;

	private ImageView previewImage;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.upload_img_btn_pick:
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_PICK_PHOTO);
			break;
		case R.id.btn_cmd:
			if (bitmap == null) {
				Toast.makeText(context, "请先选择图片", Toast.LENGTH_SHORT).show();
			} else {
				new ProgressController(context, "上传图片", "正在上传...", "上传图片失败。", true,
						new UploadImgTask(this)).start();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only this screen's pick request with an OK result and a content URI is handled; a
		// cancelled pick keeps the earlier picture.
		if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			try {
				InputStream in = getContentResolver().openInputStream(data.getData());
				// decodeStream returns null for data it cannot decode, which leaves bitmap null
				// and the upload blocked.
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				// If opening the stream throws, bitmap keeps its earlier value, and the preview
				// below shows that value.
				e.printStackTrace();
			}
			previewImage.setImageBitmap(bitmap);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upload_img_activity);
		context = this;
		Bundle extras = getIntent().getExtras();
		String infoTitle = "";
		if (extras != null) {
			moduleId = extras.getInt("moduleID");
			infoId = extras.getInt("info_id");
			if (extras.getString("info_title") != null) {
				infoTitle = extras.getString("info_title");
			}
		}
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		Button uploadButton = (Button) findViewById(R.id.btn_cmd);
		// The shared title-bar command button becomes the upload button.
		uploadButton.setText("上传");
		uploadButton.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText("上传图片");
		((TextView) findViewById(R.id.upload_img_tv_info_title)).setText(infoTitle);
		((Button) findViewById(R.id.upload_img_btn_pick)).setOnClickListener(this);
		previewImage = (ImageView) findViewById(R.id.upload_img_iv_preview);
	}
}
