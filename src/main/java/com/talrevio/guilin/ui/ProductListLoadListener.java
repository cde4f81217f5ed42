/*
 * Loads product data in onProgress and, on success, inflates one row per product into the
 * container with its name, price, thumbnail and a click that opens that product. The section is
 * made visible only when at least one product exists. This listener is the shared owner passed to
 * each row's image callback and click listener, which reach the activity through it.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.lib.async.AsyncProgressListener;
import com.talrevio.nanning.R;

// widget_product Content 02
class ProductListLoadListener extends AsyncProgressListener {
	
	private final LinearLayout container;
	private final LinearLayout section;
	
	final InfoDetailTemplateBaseActivity activity;
	
	ProductListLoadListener(InfoDetailTemplateBaseActivity activity, LinearLayout container, LinearLayout section) {
		this.activity = activity;
		this.container = container;
		this.section = section;
	}

	@Override
	public void onProgress() throws CodedException {
		activity.loadProductData();
	}
	
	@Override
	public void onProgressSuccess() {
		if (activity.productList != null) {
			LayoutInflater inflater = LayoutInflater.from(activity.context);
			for (int i = 0; i < activity.productList.size(); i++) {
				View item = inflater.inflate(R.layout.info_detail_template_base_widget_product_02_item, null);
				ImageView view = (ImageView)item.findViewById(R.id.info_detail_template_base_widget_product_02_item_img);
				TextView title = (TextView)item.findViewById(R.id.info_detail_template_base_widget_product_02_item_tv_name);
				TextView price = (TextView)item.findViewById(R.id.info_detail_template_base_widget_product_02_item_tv_price);
				int productId = activity.productList.get(i).getProductId();
				// Pictures are 99 dp wide converted to pixels: at density 2.0 that is 198 pixels,
				// and rows then use 198 by 132 bitmaps.
				int pictureSize = (int)(99 * activity.context.getResources().getDisplayMetrics().density);
				title.setText(activity.productList.get(i).getProductName());
				// A sale price of zero or below shows the negotiable-price text instead of a
				// number; positive prices get a currency sign prefix.
				if (activity.productList.get(i).getSalePrice() > 0)
					price.setText("\uffe5"+String.valueOf((activity.productList.get(i).getSalePrice())));
				else 
					price.setText("价格面议");
				// An empty image URL skips loading, so the image view keeps the visibility the
				// layout gives it.
				if (activity.productList.get(i).getImgMobileUrl().length() > 0) {
					Drawable drawable = activity.imageLoader.getDrawable(
							activity.productList.get(i).getImgMobileUrl(), 
							new ProductImageLoadCallback(this, view, pictureSize));
					// A drawable returned at once is applied here with the same sizing the
					// callback uses.
					if (drawable != null) {
						view.setVisibility(View.VISIBLE);
						Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
						view.setImageBitmap(BitmapUtils.resizeBitmap(bitmap, pictureSize, (int)(4 * pictureSize / 6)));
					}
				}
				item.setOnClickListener(new ProductClickListener(this, productId));
				container.addView(item);
			}
			if (activity.productList.size() > 0) section.setVisibility(View.VISIBLE);
		}
	}
}
