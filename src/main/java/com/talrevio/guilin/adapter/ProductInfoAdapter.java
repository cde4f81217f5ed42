/*
 * Binds Product objects to rows of a product detail list. A recycled row and its ProductInfoHolder
 * are reused when the view has the expected id. Each row shows a name, optional text attributes,
 * optional sale and discount prices, and an image. The image comes from an AsyncImageLoader shared
 * by all rows. getView tags the image view with the image URL, then shows whatever getDrawable
 * returns, or a placeholder when it returns null. The ProductInfoImageCallback it passes along
 * locates the view by that same tag inside the list.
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

public class ProductInfoAdapter extends BaseAdapter {

	private Context context;

	private List items = new ArrayList();

	private LayoutInflater inflater;

	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public ProductInfoAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end returns null instead of throwing.
		return items.size() > position ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return items.size() > position ? ((Product) items.get(position))
				.getInfoId() : 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Product item = (Product) items.get(position);
		// A recycled view from another layout has a different id and is not reused, so its tag is
		// never cast to ProductInfoHolder.
		if (view == null || view.getId() != R.id.product_info_list_item) {
			view = inflater.inflate(R.layout.product_info_list_item,parent,false);
		}

		ProductInfoHolder holder = (ProductInfoHolder)view.getTag();

		if (holder == null) {
			holder = new ProductInfoHolder(this);
			
			holder.imageContainer = (RelativeLayout) view.findViewById(R.id.product_info_list_item_rl_imgname);
			// The image area is 75% of the screen width in pixels: on a 1080-pixel-wide screen,
			// (int)(1080 * 0.75) = 810 px tall. It spans the full width, sits below the name row
			// and has a 10 px top margin.
			int h = (int)(context.getApplicationContext().getResources().getDisplayMetrics().widthPixels * 0.75);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, h);
			lp.addRule(RelativeLayout.BELOW, R.id.product_info_list_item_ll_name);
			lp.setMargins(0, 10, 0, 0);
			holder.imageContainer.setLayoutParams(lp);
			holder.specialContainer = (RelativeLayout) view.findViewById(R.id.product_info_list_item_rl_tese);
			holder.brandContainer = (RelativeLayout) view.findViewById(R.id.product_info_list_item_rl_pinpai);
			holder.colorContainer = (RelativeLayout) view.findViewById(R.id.product_info_list_item_rl_color);
			holder.materialContainer = (RelativeLayout) view.findViewById(R.id.product_info_list_item_rl_caizhi);
			holder.salePriceContainer = (RelativeLayout) view.findViewById(R.id.product_info_list_item_rl_saleprice);
			holder.discountContainer = (RelativeLayout) view.findViewById(R.id.product_info_list_item_rl_youhuiprice);
			holder.imageView = (ImageView) view
					.findViewById(R.id.product_info_list_item_iv_imgname);
			holder.nameView = (TextView) view
					.findViewById(R.id.product_info_list_item_tv_name);
			holder.specialView = (TextView) view
					.findViewById(R.id.product_info_list_item_right_tv_tese);
			holder.brandView = (TextView) view
					.findViewById(R.id.product_info_list_item_right_tv_pinpai);
			holder.colorView = (TextView) view
					.findViewById(R.id.product_info_list_item_right_tv_color);
			holder.materialView = (TextView) view
					.findViewById(R.id.product_info_list_item_right_tv_caizhi);
			holder.salePriceView = (TextView) view
					.findViewById(R.id.product_info_list_item_right_tv_saleprice);
			holder.discountView = (TextView) view
					.findViewById(R.id.product_info_list_item_right_tv_youhuiprice);
			view.setTag(holder);
		}

		if (item != null) {
			holder.nameView.setText(item.getProductName());
			// All four attribute rows are made visible first because a recycled row may have
			// hidden some of them for a previous product. Each check below hides its row again
			// when the value is missing.
			holder.specialContainer.setVisibility(View.VISIBLE);
			holder.brandContainer.setVisibility(View.VISIBLE);
			holder.colorContainer.setVisibility(View.VISIBLE);
			holder.materialContainer.setVisibility(View.VISIBLE);
			// A value counts as missing when it is null, empty, or the literal text "null" in any
			// letter case.
			if (item.getFeatures() != null && item.getFeatures().length() > 0 && !item.getFeatures().equalsIgnoreCase("null"))
				holder.specialView.setText(item.getFeatures());
			else
				holder.specialContainer.setVisibility(View.GONE);
			if (item.getBrand() != null && item.getBrand().length() > 0 && !item.getBrand().equalsIgnoreCase("null"))
				holder.brandView.setText(item.getBrand());
			else
				holder.brandContainer.setVisibility(View.GONE);
			if (item.getColor() != null && item.getColor().length() > 0 && !item.getColor().equalsIgnoreCase("null"))
				holder.colorView.setText(item.getColor());
			else
				holder.colorContainer.setVisibility(View.GONE);
			if (item.getMaterial() != null && item.getMaterial().length() > 0 && !item.getMaterial().equalsIgnoreCase("null"))
				holder.materialView.setText(item.getMaterial());
			else
				holder.materialContainer.setVisibility(View.GONE);
			// Prices are cast to int before the test, so any price below 1, for example 0.5,
			// counts as zero and hides its row. Shown prices use two decimals, so 12.5 becomes
			// ￥12.50.
			if ((int)item.getSalePrice() == 0)
				holder.salePriceContainer.setVisibility(View.GONE);
			else {
				holder.salePriceView.setText(String.format("￥%1$.2f", item.getSalePrice()));
				holder.salePriceContainer.setVisibility(View.VISIBLE);
			}
			if ((int)item.getDiscountPrice() == 0)
				holder.discountContainer.setVisibility(View.GONE);
			else {
				holder.discountView.setText(String.format("￥%1$.2f", item.getDiscountPrice()));
				holder.discountContainer.setVisibility(View.VISIBLE);
			}
			// The price background is used only when both prices are at least 1. Otherwise it is
			// cleared, so that a recycled row does not keep it.
			if ((int)item.getSalePrice() > 0 && (int)item.getDiscountPrice() > 0)
				holder.salePriceView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_product_price_bg));
			else
				holder.salePriceView.setBackgroundDrawable(null);
			
			// The tag must be set before getDrawable is called, because the callback finds this
			// view by the URL.
			holder.imageView.setTag(item.getImgMobileUrl());
		    Drawable cachedImage = imageLoader.getDrawable(
		    		item.getImgMobileUrl(), 
		            new ProductInfoImageCallback(this,parent));
		    // The placeholder replaces any picture left from a recycled row until a loaded image
		    // is set.
		    if (cachedImage != null)
		    	holder.imageView.setImageDrawable(cachedImage);
		    else
		    	holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.pic_empty));
		}

		return view;
	}
}
