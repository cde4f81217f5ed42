/*
 * Binds Product objects to list rows showing name, optional features, sale and discount prices,
 * and an image. getView reuses a row only when its id matches the item layout. It builds a
 * FoodProductViewHolder once per row view, keeps it as the row's tag, then fills it from the
 * product. Images come from AsyncImageLoader keyed by image name; the ImageView is tagged with
 * that name so FoodImageCallback can set an image that arrives after the row was drawn.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.model.Product;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class FoodProductListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List products = new ArrayList();
	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public FoodProductListAdapter(Context context, List products) {
		this.context = context;
		this.products = products;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.products.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null instead of throwing.
		if (this.products.size() > position) {
			return this.products.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Row id is the product's info id, or 0 past the end.
		if (this.products.size() > position) {
			Product pd = (Product) this.products.get(position);
			return pd.getInfoId();
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Product pd = (Product) this.products.get(position);
		// A convert view whose id differs from the item id is dropped and a fresh row inflated.
		if (convertView == null || convertView.getId() != R.id.food_product_info_list_item) {
			convertView = inflater.inflate(R.layout.food_product_info_list_item, parent, false);
		}
		FoodProductViewHolder pvHolder = (FoodProductViewHolder) convertView.getTag();

		if (pvHolder == null) {
			pvHolder = new FoodProductViewHolder(this);
			pvHolder.imageNameLayout = (RelativeLayout) convertView.findViewById(R.id.product_info_list_item_rl_imgname);
			// The image area is three quarters of screen width tall, e.g. 810 px on a 1080 px
			// screen, set below the name row with a 10 px top margin.
			int div = (int) (this.context.getApplicationContext().getResources()
				.getDisplayMetrics().widthPixels * 0.75);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, div);
			layoutParams.addRule(RelativeLayout.BELOW, R.id.product_info_list_item_ll_name);
			layoutParams.setMargins(0, 10, 0, 0);
			pvHolder.imageNameLayout.setLayoutParams(layoutParams);
			pvHolder.specialLayout = (RelativeLayout) convertView.findViewById(R.id.product_info_list_item_rl_tese);
			pvHolder.salePriceLayout = (RelativeLayout) convertView
				.findViewById(R.id.product_info_list_item_rl_saleprice);
			pvHolder.promoPriceLayout = (RelativeLayout) convertView
				.findViewById(R.id.product_info_list_item_rl_youhuiprice);
			pvHolder.midLineView = (View) convertView.findViewById(R.id.product_info_list_item_mid_line_view);
			pvHolder.imageView = (ImageView) convertView.findViewById(R.id.product_info_list_item_iv_imgname);
			pvHolder.nameView = (TextView) convertView.findViewById(R.id.product_info_list_item_tv_name);
			pvHolder.specialView = (TextView) convertView.findViewById(R.id.product_info_list_item_right_tv_tese);
			pvHolder.salePriceView = (TextView) convertView.findViewById(R.id.product_info_list_item_right_tv_saleprice);
			pvHolder.promoPriceView = (TextView) convertView.findViewById(R.id.product_info_list_item_right_tv_youhuiprice);
			convertView.setTag(pvHolder);
		}

		if (pd != null) {
			pvHolder.nameView.setText(pd.getProductName());
			// The string "null" in any case counts as no features, like null or empty; the middle
			// line shows and hides with the features block.
			if (pd.getFeatures() != null && pd.getFeatures().length() > 0 && !pd.getFeatures().equalsIgnoreCase("null")) {
				pvHolder.specialView.setText(pd.getFeatures());
				pvHolder.specialLayout.setVisibility(View.VISIBLE);
				pvHolder.midLineView.setVisibility(View.VISIBLE);
			} else {
				pvHolder.specialLayout.setVisibility(View.GONE);
				pvHolder.midLineView.setVisibility(View.GONE);
			}

			// The int cast truncates, so a price such as 0.5 counts as zero and hides the sale
			// price block.
			if ((int) pd.getSalePrice() == 0) {
				pvHolder.salePriceLayout.setVisibility(View.GONE);
			} else {
				// Two decimals after the U+FFE5 yen sign, so 12.5 shows as ￥12.50.
				pvHolder.salePriceView.setText(String.format("\uffe5%1$.2f", Double.valueOf(pd.getSalePrice())));
				pvHolder.salePriceLayout.setVisibility(View.VISIBLE);
			}

			if ((int) pd.getDiscountPrice() == 0) {
				pvHolder.promoPriceLayout.setVisibility(View.GONE);
			} else {
				pvHolder.promoPriceView.setText(String.format("\uffe5%1$.2f", Double.valueOf(pd.getDiscountPrice())));
				pvHolder.promoPriceLayout.setVisibility(View.VISIBLE);
			}

			// 两种价格都有时设置背景
			if ((int) pd.getSalePrice() > 0 && (int) pd.getDiscountPrice() > 0) {
				pvHolder.salePriceView.setBackgroundDrawable(this.context.getResources().getDrawable(
					R.drawable.ic_product_price_bg));
			} else {
				// Cleared explicitly because a recycled row may still carry the background from a
				// product that had both prices.
				pvHolder.salePriceView.setBackgroundDrawable(null);
			}

			// Tagging comes before the loader call so the callback can find this view; when
			// nothing is cached, pic_empty is shown, which the callback can later replace.
			pvHolder.imageView.setTag(pd.getImgName());
			Drawable cachedImage = imageLoader.getDrawable(pd.getImgName(), new FoodImageCallback(this, parent));
			if (cachedImage != null) {
				pvHolder.imageView.setImageDrawable(cachedImage);
			} else {
				pvHolder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.pic_empty));
			}
		}

		return convertView;
	}

}
