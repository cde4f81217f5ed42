/*
 * Binds Product objects to a shop's product list rows, each with name, image, and edit and delete
 * icons. getView reuses a row only when its id matches the item layout, and keeps a
 * ProductViewHolder in the row tag. The edit and delete listeners carry the row position into
 * UserShopProductListActivity, so the adapter's context must be that activity. Images come from
 * AsyncImageLoader keyed by the mobile image URL, and ProductImageCallback fills in those that
 * arrive later.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.guilin.model.Product;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {
	private List products = new ArrayList();
	private AsyncImageLoader imageLoader = new AsyncImageLoader();
	Context context;
	private LayoutInflater inflater;

	public ProductListAdapter(Context context, List listOfProduct) {
		this.context = context;
		this.products = listOfProduct;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		AppLogger.debug("getCount:" + String.valueOf(products.size()));
		return this.products.size();
	}

	@Override
	public Object getItem(int position) {
		AppLogger.debug("getItem position:" + String.valueOf(position));
		// A position outside the list throws from List.get rather than returning null.
		return this.products.get(position);
	}

	@Override
	public long getItemId(int position) {
		AppLogger.debug("getItemId position:" + String.valueOf(position));
		Product p = (Product) this.products.get(position);
		// Row id is the product's info id.
		return p.getInfoId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Product pd = (Product) this.products.get(position);
		// A convert view whose id differs from the item id is dropped and a fresh row inflated.
		if (convertView == null || convertView.getId() != R.id.user_shop_product_list_item) {
			convertView = inflater.inflate(R.layout.user_shop_product_list_item, parent, false);
		}
		ProductViewHolder pvHolder = (ProductViewHolder) convertView.getTag();

		if (pvHolder == null) {
			pvHolder = new ProductViewHolder(this);

			pvHolder.imageView = (ImageView) convertView.findViewById(R.id.user_shop_product_list_item_img_sl);
			pvHolder.nameView = (TextView) convertView.findViewById(R.id.user_shop_product_list_item_tv_name);
			pvHolder.editView = (ImageView) convertView.findViewById(R.id.user_shop_product_list_item_img_edit);
			pvHolder.deleteView = (ImageView) convertView.findViewById(R.id.user_shop_product_list_item_img_del);
			convertView.setTag(pvHolder);
		}
		// bound on every call so that a recycled row acts on its current position
		pvHolder.editView.setOnClickListener(new ProductEditClickListener(this, position));
		pvHolder.deleteView.setOnClickListener(new ProductDeleteClickListener(this, position));

		if (pd != null) {
			pvHolder.nameView.setText(pd.getProductName());
			// The tag is set before the loader call so a later callback can find this ImageView
			// under parent; with nothing cached, pic_empty is shown.
			pvHolder.imageView.setTag(pd.getImgMobileUrl());
			Drawable cachedImage = imageLoader.getDrawable(pd.getImgMobileUrl(), new ProductImageCallback(this, parent));
			if (cachedImage != null) {
				pvHolder.imageView.setImageDrawable(cachedImage);
			} else {
				pvHolder.imageView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.pic_empty));
			}
		} else {
			// A null product shows the literal text "null" and leaves the image as it was.
			pvHolder.nameView.setText("null");
		}

		return convertView;
	}

}
