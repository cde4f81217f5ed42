/*
 * Shows one product's detail page with name, intro, price and a picture. onCreate reads the
 * "product_id" extra, binds the views, and starts an AsyncProgress with a ProductInfoLoadTask
 * holding this activity, using progressLayout as its progress view. showProduct renders whatever
 * the product field holds and does nothing while it is null. The picture comes from an
 * AsyncImageLoader and is shown when getDrawable returns it directly; otherwise the picture area
 * is hidden and ProductInfoImageCallback is handed the lookup.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.model.Product;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.lib.async.AsyncProgress;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

public class ProductInfoActivity extends Activity implements View.OnClickListener {

	private Button backButton; // 返回键
	private TextView titleView; // 标题

	private TextView nameView;
	private TextView subNameView;
	private TextView introView;
	private TextView priceView;
	private LinearLayout progressLayout;
	ImageView logoView;
	LinearLayout picLayout;
	private LinearLayout introLayout;
	String productId;
	Context context;
	Product product;

	/**
	 * 读取参数
	 */

	private void readProductId() {
		Bundle bundle = this.getIntent().getExtras();
		// The int extra is stored as a string; without the key, productId stays null.
		if (bundle != null && bundle.containsKey("product_id"))
			productId = String.valueOf(bundle.getInt("product_id"));
	}

	private void bindViews() {
		backButton = (Button) findViewById(R.id.btn_back);

		titleView = (TextView) findViewById(R.id.tv_title);

		nameView = (TextView) findViewById(R.id.product_info_tv_name);
		subNameView = (TextView) findViewById(R.id.product_info_tv_name_02);
		introView = (TextView) findViewById(R.id.product_info_tv_intro);
		priceView = (TextView) findViewById(R.id.product_info_tv_price);
		logoView = (ImageView) findViewById(R.id.product_info_iv_logo);

		progressLayout = (LinearLayout) findViewById(R.id.product_info_progress_ll);
		picLayout = (LinearLayout) findViewById(R.id.product_info_ll_pic);
		introLayout = (LinearLayout) findViewById(R.id.product_info_ll_intro);
	}

	/**
	 * 设置监听
	 */
	private void setListeners() {
		backButton.setOnClickListener(this);
	}

	private void loadProduct() {
		// Uses the retry setup from setDefaultRetry and shows its progress in progressLayout, so
		// bindViews must already have run.
		AsyncProgress asyncProgress = new AsyncProgress(context,
				new ProductInfoLoadTask(this)).setDefaultRetry()
				.setProgressView(this.progressLayout, "正在加载数据...");
		asyncProgress.progress();
	}

	final void showProduct() {
		if (product != null) {

			this.nameView.setText(product.getProductName());
			// Both name views show the product name.
			this.subNameView.setText(product.getProductName());

			this.introView.setText(product.getIntro());
			// The intro block is hidden when the intro text is empty.
			if (product.getIntro().length() > 0) {
				this.introLayout.setVisibility(View.VISIBLE);
			} else {
				this.introLayout.setVisibility(View.GONE);
			}

			// A price above 0 is shown as "￥" plus the double's string form, e.g. 12.5 gives
			// "￥12.5" and 20 gives "￥20.0"; a price of 0 or below shows "价格面议".
			if (product.getSalePrice() > 0.0) {
				this.priceView
						.setText("￥" + String.valueOf(product.getSalePrice()));
			} else {
				this.priceView.setText("价格面议");
			}

			// With no image name, the picture area keeps its current visibility.
			if (product.getImgName().length() > 0) {
				DisplayMetrics dm = context.getResources().getDisplayMetrics();
				// The width is the screen width less 30dp. At 720px and density 2 that is 720 - 60
				// = 660px, and the bitmap is resized to 660 × 440, a 6:4 ratio.
				int width = (int) (dm.widthPixels - dm.density * 30);
				Drawable drawable = imageLoader.getDrawable(
						product.getImgName(), new ProductInfoImageCallback(this,
								width));
				if (drawable != null) {
					this.picLayout.setVisibility(View.VISIBLE);
					Bitmap source = BitmapUtils.drawableToBitmap(drawable);

					this.logoView.setImageBitmap(BitmapUtils.resizeBitmap(
							source, width, (int) (4.0 * width / 6.0)));
				} else {
					this.picLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 按钮点击事件
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Created with the activity, so it exists before onCreate starts loading.
	 */
	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_info_activity);

		// context must be set before loadProduct, which passes it to AsyncProgress.
		context = this;

		MobclickAgent.onError(context);

		readProductId();

		bindViews();

		setListeners();

		loadProduct();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(context);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(context);
		super.onResume();
	}
}
