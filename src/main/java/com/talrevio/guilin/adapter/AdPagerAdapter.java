/*
 * Feeds a ViewPager of ad image pages. The constructor inflates one page view per ad and keeps the
 * views in a list, which instantiateItem and destroyItem add to and remove from the pager by
 * position. An ad with a non-empty image URL gets its ImageView tagged with that URL, and the
 * image loader is asked for the drawable. A drawable returned at once is scaled to screen width
 * here; one delivered later is scaled the same way by AdImageCallback through scaledHeight.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.talrevio.guilin.model.AdModuleItem;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class AdPagerAdapter extends PagerAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List ads;
	private int cacheLimit;
	private List views;
	private List holders;
	private AsyncImageLoader imageLoader;

	public AdPagerAdapter(Context context, List ads) {
		views = new ArrayList();
		holders = new ArrayList();
		imageLoader = new AsyncImageLoader();
		cacheLimit = 15;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.ads = ads;
		populateViews();
	}

	/**
	 * Multiplies the bitmap height by target width over bitmap width and truncates; a 400x200
	 * bitmap at width 1080 gives 200 * 2.7 = 540.
	 */
	private int computeHeight(Bitmap bitmap, int i) {
		float f = i;
		float f1 = f / (float) bitmap.getWidth();
		float f2 = bitmap.getHeight();
		return (int) (f2 * f1);
	}

	// lets the image callback compute the height for a given width
	static int scaledHeight(AdPagerAdapter adapter, Bitmap bitmap, int width) {
		return adapter.computeHeight(bitmap, width);
	}

	/**
	 * Every ad index gets a view and holder, even a null ad or one with an empty URL, so views
	 * stays index-aligned with ads for instantiateItem; such pages keep the layout's default
	 * image.
	 */
	private void populateViews() {
		int i = 0;
		for (; i < ads.size(); i++) {
			View view = inflater.inflate(R.layout.gallery_ad_item, null);
			AdViewHolder holder = new AdViewHolder(this);
			holder.imageView = (ImageView) view.findViewById(R.id.gallery_ad_image);
			// Full screen width in pixels is the target for both the immediate and the
			// callback-scaled bitmap.
			int j = context.getResources().getDisplayMetrics().widthPixels;
			if (ads.get(i) != null && ((AdModuleItem) ads.get(i)).getImgUrl().length() > 0) {
				// The tag must be set before getDrawable, since the callback searches the page for
				// a view with this URL as its tag.
				holder.imageView.setTag(((AdModuleItem) ads.get(i)).getImgUrl());
				Drawable drawable = imageLoader.getDrawable(((AdModuleItem) ads.get(i)).getImgUrl(),
					new AdImageCallback(this, view, j));
				if (drawable != null) {
					Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
					holder.imageView.setImageBitmap(BitmapUtils.scaleBitmap(bitmap, j, computeHeight(bitmap, j)));
				}
			}
			holders.add(holder);
			views.add(view);
		}

	}

	@Override
	public void destroyItem(View view, int i, Object obj) {
		// A position past the prebuilt views removes nothing.
		if (views.size() > i) {
			((ViewPager) view).removeView((View) views.get(i));
		}
	}

	@Override
	public int getCount() {
		return ads.size();
	}

	@Override
	public int getItemPosition(Object obj) {
		return super.getItemPosition(obj);
	}

	@Override
	public Object instantiateItem(View view, int i) {
		AppLogger.debug((new StringBuilder("instantiateItem:")).append(String.valueOf(i)).toString());
		((ViewPager) view).addView((View) views.get(i));
		// The page view itself is the key object, which isViewFromObject matches by identity.
		return views.get(i);
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
