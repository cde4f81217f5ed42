/*
 * Binds Product objects to picture rows whose image is scaled to nearly the screen width. A
 * recycled row and its ProductPicHolder are reused when the view has this layout's id. Images come
 * from an AsyncImageLoader shared by the adapter, and the image view is tagged with the image
 * name. The drawable returned by getDrawable, or a built-in test picture when it returns null, is
 * converted to a bitmap and scaled at once. The ProductPicImageCallback passed along scales later
 * loads the same way.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.model.Product;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class ProductPicAdapter extends BaseAdapter {

	private Context context;

	private List items = new ArrayList();

	private LayoutInflater inflater;

	private AsyncImageLoader imageLoader = new AsyncImageLoader();

	public ProductPicAdapter(Context context, List items) {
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
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		Product item = (Product) items.get(position);
		
		if (view == null || view.getId() != R.id.product_pic_list_item) {
			view =  inflater.inflate(R.layout.product_pic_list_item,parent,false);
		}
		

		ProductPicHolder holder = (ProductPicHolder)view.getTag();

		if (holder == null) {

			holder = new ProductPicHolder(this);
			holder.imageView = (ImageView) view
					.findViewById(R.id.product_pic_list_item_img);
			holder.nameView = (TextView) view
					.findViewById(R.id.product_pic_list_item_name);
			holder.priceView = (TextView) view
					.findViewById(R.id.product_pic_list_item_price);
			holder.priceLayout = (LinearLayout) view
					.findViewById(R.id.product_pic_list_item_price_ll);
			view.setTag(holder);
		}

		if (item != null) {
			holder.nameView.setText(item.getProductName());
			// The discount row appears only for a price above zero. String.valueOf prints the raw
			// double, so 12.5 shows as 12.5 and not with two decimals.
			if (item.getDiscountPrice() > 0.00) {
				holder.priceLayout.setVisibility(View.VISIBLE);
				holder.priceView.setText("优惠价："+String.valueOf(item.getDiscountPrice()));
			} else {
				holder.priceLayout.setVisibility(View.GONE);
				holder.priceView.setText("");
			}
			
			holder.imageView.setTag(item.getImgName());
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// The target width is the screen width minus 10 dp in pixels: at 1080 px and density
			// 3.0, that gives 1080 - 30 = 1050. The height for that width comes from
			// BitmapUtils.getScaledHeight.
			int iw = dm.widthPixels - (int)(dm.density * 10);
		    Drawable cachedImage = imageLoader.getDrawable(item.getImgName(), 
		            new ProductPicImageCallback(this,parent,iw));
		    if (cachedImage != null) {
		    	Bitmap bp = BitmapUtils.drawableToBitmap(cachedImage);
		    	holder.imageView.setImageBitmap(BitmapUtils.scaleBitmap(bp, iw, BitmapUtils.getScaledHeight(bp, iw)));
		    }
		    else {
		    	Bitmap bp = BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.img_test_01));
		    	holder.imageView.setImageBitmap(BitmapUtils.scaleBitmap(bp, iw, BitmapUtils.getScaledHeight(bp, iw)));
		    }
		} else {
			// Clears any text a recycled row may still hold when the entry is null.
			holder.nameView.setText("");
			holder.priceView.setText("");
		}

		return view;
	}
}
