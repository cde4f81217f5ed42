/*
 * Binds Discount objects to rows of a shop's discount list. A recycled row and its DiscountHolder
 * are reused when the view has this layout's id. Each row shows the title, the shop name and a
 * yyyy-MM-dd expiry date. Its arrow opens a delete confirmation for that row's position through
 * DiscountClickListener. context is package-visible because that listener reads it to reach the
 * activity.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.guilin.model.Discount;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.nanning.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ShopDiscountAdapter extends BaseAdapter {
	
	Context context;

	private List items = new ArrayList();

	private LayoutInflater inflater;

	public ShopDiscountAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// Each adapter call logs its input through AppLogger.debug.
		AppLogger.debug("getCount:"+String.valueOf(items.size()));
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		AppLogger.debug("getItem position:"+String.valueOf(position));
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		AppLogger.debug("getItemId position:"+String.valueOf(position));
		// Row ids are the discount's info id, not its position.
		return ((Discount) items.get(position)).getInfoId();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Discount item = (Discount) items.get(position);
		// A recycled view from another layout has a different id and is not reused, so its tag is
		// never cast to DiscountHolder.
		if (view == null || view.getId() != R.id.user_shop_discount_info_list_item) {
			view = inflater.inflate(R.layout.user_shop_discount_info_list_item,parent,false);
		}

		DiscountHolder holder = (DiscountHolder)view.getTag();

		if (holder == null) {
			holder = new DiscountHolder(this);
			holder.titleView = (TextView) view.findViewById(R.id.user_shop_discount_info_list_item_tv_title);
			holder.authorView = (TextView) view.findViewById(R.id.user_shop_discount_info_list_item_tv_author);
			holder.timeView = (TextView) view.findViewById(R.id.user_shop_discount_info_list_item_tv_time);
			holder.arrowView = (ImageView)view.findViewById(R.id.user_shop_discount_info_list_item_img_arrow);
			view.setTag(holder);
		}
		// Set on every bind, so a recycled row acts on the position it now shows.
		holder.arrowView.setOnClickListener(new DiscountClickListener(this,position));

		// SimpleDateFormat uses the device's default time zone, so the same timestamp can print as
		// a different day on devices in different zones.
		if (item != null) {
			holder.titleView.setText(item.getTitle());
			holder.authorView.setText(item.getShopName());
			// updateTime is in seconds and is multiplied by 1000L in long arithmetic, so it cannot
			// overflow int. For example, 1500000000 becomes 1500000000000 ms. A value of 0 or less
			// clears the time text.
			if (item.getUpdateTime() > 0)
				holder.timeView.setText("有效期至"+(new SimpleDateFormat("yyyy-MM-dd")).format(new Date(item.getUpdateTime() * 1000L)));
			else
				holder.timeView.setText("");
		} else {
			// A null entry shows the literal text "null" as its title.
			holder.titleView.setText("null");
			holder.authorView.setText("");
			holder.timeView.setText("");
		}

		return view;
	}
	
}
