/*
 * Binds a list of ScenicInfo records to rows of the info_list_item layout for a list view. getView
 * reuses a recycled row when it has the expected id, keeps that row's child views in an
 * InfoItemHolder stored as the row's tag, and then fills in text, icons and colors from the
 * record. The logo URL is set as the ImageView's tag. This lets TaggedImageCallback, given the
 * list as parent, find the right row when an image arrives later from the shared AsyncImageLoader.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.guilin.config.HomeModules;
import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.data.DateIndexFinder;
import com.talrevio.guilin.model.ScenicInfo;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends BaseAdapter { 

     /**
      * A raw list whose elements getItemId and getView cast to ScenicInfo, so any other element
      * type fails there. The constructor replaces this list with the caller's list, which the
      * adapter then reads directly.
      */
     private List items = new ArrayList();

     private LayoutInflater inflater;

     private Context context;
     
     /**
      * One loader per adapter, shared by all of its rows.
      */
     private AsyncImageLoader imageLoader = new AsyncImageLoader(); 

     public InfoListAdapter(Context context, List item) {
    	 this.context = context;
         this.items = item;
         inflater = LayoutInflater.from(context);
     }
    
 	public int getCount() {
 		return items.size();
 	}
 	
 	public Object getItem(int position) { 
		// Positions past the end give null instead of throwing, but a negative position still
		// reaches List.get.
		return (items.size() > position ? items.get(position) : null);
 	}

    public long getItemId(int position) { 
    	// Positions past the end give an id of 0.
    	return (items.size() > position ? ((ScenicInfo)items.get(position)).getInfoId() : 0);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    ScenicInfo item = (ScenicInfo)items.get(position);
	    // A recycled view whose id is not info_list_item is dropped and a fresh row is inflated,
	    // so the holder lookup below only ever sees rows of this layout.
	    if (convertView == null  || convertView.getId() != R.id.info_list_item) {
	    	convertView = inflater.inflate(R.layout.info_list_item, parent, false);
	    }
	    // The holder is built once per inflated row and kept in the tag, so findViewById runs only
	    // for new rows.
	    InfoItemHolder holder = (InfoItemHolder)convertView.getTag();
	    if(holder == null) {
	    	holder = new InfoItemHolder();
	    	holder.logoImage = (ImageView)convertView.findViewById(R.id.info_list_item_img_logo);
	    	holder.starImage = (ImageView)convertView.findViewById(R.id.info_list_item_img_star);
	    	holder.nameText = (TextView)convertView.findViewById(R.id.info_list_item_tv_name);
	    	holder.addressText = (TextView)convertView.findViewById(R.id.info_list_item_tv_address);
	    	holder.distanceText = (TextView)convertView.findViewById(R.id.info_list_item_tv_distance);
	    	holder.priceText = (TextView)convertView.findViewById(R.id.info_list_item_tv_price);
	    	holder.starLabel = (TextView)convertView.findViewById(R.id.info_list_item_tv_star);
	    	holder.levelText = (TextView)convertView.findViewById(R.id.info_list_item_tv_level);
	    	holder.starValue = (TextView)convertView.findViewById(R.id.info_list_item_tv_star_value);
	    	holder.discountIcon = (ImageView)convertView.findViewById(R.id.info_list_item_iv_dicount_ic);
	    	holder.recommendIcon = (ImageView)convertView.findViewById(R.id.info_list_item_iv_recommend_ic);
	    	holder.hitsText = (TextView)convertView.findViewById(R.id.info_list_item_tv_hits);
	    	convertView.setTag(holder);
	    }
	    
	    if(item != null) {
	    	holder.nameText.setText(item.getInfoTitle());
	    	holder.addressText.setText(item.getAddress());
			holder.hitsText.setText("查看次数：" + String.valueOf(item.getLookNum()));
			holder.starImage.setImageDrawable(CommonInfoManager.getInstance(context).getStarLevelDrawable(item.getStar()));
			holder.distanceText.setText(BitmapUtils.formatDistance(item.getDistance()));
			String unit = CommonInfoManager.getInstance(context).getUnitLabel(item.getModuleId());
			// Rounds to whole yuan with no decimals, so a price of 128.6 becomes "129元"; the
			// module's unit label is then put in front of it.
			String price = String.format("%1$.0f元", item.getPrice());
			holder.priceText.setText(unit + price);
			holder.starValue.setText(String.valueOf(item.getStar()));
			// A positive recommend order shows the recommend icon and, further down, the red name
			// color; zero or less hides the icon and uses the normal color.
			if (item.getRecommendOrder() > 0) {
				holder.recommendIcon.setVisibility(View.VISIBLE);
			} else {
				holder.recommendIcon.setVisibility(View.GONE);
			}
			if (item.getDiscount() > 0) {
				holder.discountIcon.setVisibility(View.VISIBLE);
			} else {
				holder.discountIcon.setVisibility(View.GONE);
			}

			if (item.getRecommendOrder() > 0) {
				holder.nameText.setTextColor(context.getResources().getColor(R.color.info_list_item_name_red));
			} else {
				holder.nameText.setTextColor(context.getResources().getColor(R.color.info_list_item_name));
			}
			
			
			// Price starts hidden and is shown only for the food and hotel modules; public organs
			// keep it hidden.
			holder.priceText.setVisibility(View.GONE);
			if (item.getModuleId() == HomeModules.MODULE_FOOD) {
				holder.priceText.setVisibility(View.VISIBLE);
			}
			if (item.getModuleId() == HomeModules.MODULE_PUBLIC_ORGAN) {
				holder.priceText.setVisibility(View.GONE);
				holder.starImage.setVisibility(View.GONE);
				holder.starLabel.setVisibility(View.GONE);
			}
			if (item.getModuleId() == HomeModules.MODULE_HOTEL) {
				// For hotels, a non-empty level description is shown as is; otherwise a name is
				// looked up from the numeric level.
				if (item.getLevelDesc() == null || item.getLevelDesc().length() == 0) {
					holder.levelText.setText(DateIndexFinder.getInstance(context).getLevelName(item.getLevel()));	
				} else {
					holder.levelText.setText(item.getLevelDesc());
				}
				holder.priceText.setVisibility(View.VISIBLE);
				holder.levelText.setVisibility(View.VISIBLE);
				holder.starImage.setVisibility(View.GONE);
				holder.starLabel.setVisibility(View.VISIBLE);
				holder.starValue.setVisibility(View.VISIBLE);
			} else {
				holder.levelText.setVisibility(View.GONE);
				holder.starImage.setVisibility(View.VISIBLE);
				holder.starLabel.setVisibility(View.GONE);
				holder.starValue.setVisibility(View.GONE);
			}
			
			if (item.getModuleId() == HomeModules.MODULE_PUBLIC_ORGAN) {
				holder.starImage.setVisibility(View.GONE);
			}
			
			
			// The tag must be set before the image is requested so the callback can match this
			// view by URL. A row recycled to another URL no longer matches, and the late image is
			// ignored.
			holder.logoImage.setTag(item.getLogoUrl());
			Drawable drawable = imageLoader.getDrawable(item.getLogoUrl(),
			        new TaggedImageCallback(parent));

			// A drawable returned at once is shown directly; otherwise a placeholder stays until
			// the callback replaces it.
			if (drawable != null) {
				holder.logoImage.setImageDrawable(drawable);
			} else {
				holder.logoImage.setImageDrawable(context.getResources().getDrawable(R.drawable.img_test_04));
			}
			
			// These four lines run last for every module, so the star label, star value, star
			// image and level text all end up hidden, whatever the module branches above set.
			holder.starLabel.setVisibility(View.GONE);
			holder.starValue.setVisibility(View.GONE);
			holder.starImage.setVisibility(View.GONE);
			holder.levelText.setVisibility(View.GONE);
			
		} else {
			// Clears the texts so a recycled row shows no stale values; icons and visibilities
			// keep whatever state they had.
			holder.nameText.setText("");
			holder.addressText.setText("");
			holder.priceText.setText("");
			holder.distanceText.setText("");
			holder.hitsText.setText("");
		}
		return convertView;
	}   
}
