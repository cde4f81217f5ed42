/*
 * Full-screen picture viewer. onCreate reads thumb_url, pic_url and title, then asks
 * AsyncImageLoader for both images. A cached thumbnail shows at once, and a cached full picture
 * replaces it, resizes the view through adjustImageSize and hides the progress view. Pictures that
 * are not cached are left to ImageViewerImageCallback and ImageViewerSizeCallback.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.nanning.R;

/**
 * Shows one picture: first its thumbnail ("thumb_url"), then the picture itself ("pic_url"),
 * fitted to the screen width.
 */
public class ImageViewerActivity extends Activity implements View.OnClickListener {

	ImageView imageView;

	View progressView;

	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	/**
	 * Fits the image view to the screen width, keeping the picture's proportions.
	 */
	final void adjustImageSize(int width, int height) {
		// Drawables with no intrinsic size report -1, and a zero width would divide by zero, so
		// such sizes leave the layout unchanged.
		if (width <= 0 || height <= 0) {
			return;
		}
		int viewWidth = getResources().getDisplayMetrics().widthPixels;
		// The height is multiplied before dividing to keep integer precision. For example, an
		// 800x600 picture on a 480-pixel-wide screen gets 600*480/800 = 360.
		imageView.setLayoutParams(new LinearLayout.LayoutParams(viewWidth, height * viewWidth / width));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_viewer_activity);
		String thumbUrl = "";
		String picUrl = "";
		String title = "";
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			thumbUrl = extras.getString("thumb_url");
			picUrl = extras.getString("pic_url");
			title = extras.getString("title");
		}
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title)).setText(title);
		imageView = (ImageView) findViewById(R.id.image_viewer_iv_image);
		progressView = findViewById(R.id.image_viewer_ll_progress);

		Drawable thumb = imageLoader.getDrawable(thumbUrl, new ImageViewerImageCallback(this));
		if (thumb != null) {
			imageView.setImageDrawable(thumb);
		}
		// Requested after the thumbnail, so a cached full picture overwrites it.
		Drawable pic = imageLoader.getDrawable(picUrl, new ImageViewerSizeCallback(this));
		if (pic != null) {
			imageView.setImageDrawable(pic);
			adjustImageSize(pic.getIntrinsicWidth(), pic.getIntrinsicHeight());
			progressView.setVisibility(View.GONE);
		}
	}
}
