/*
 * Pages through the news detail pictures. instantiateItem reads each slot's URL from the tag of
 * the matching picViews entry and shows the cached picture, or a placeholder, scaled to the screen
 * width. NewsDetailImageCallback replaces the placeholder when loading finishes, and the images
 * entry is added to the pager.
 */
package com.talrevio.guilin.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;

class NewsDetailPagerAdapter extends PagerAdapter {
	final NewsDetailActivity activity;
	private ImageView[] images;

	public NewsDetailPagerAdapter(NewsDetailActivity activity,
			ImageView[] images) {
		this.activity = activity;
		this.images = images;
	}

	// Height that keeps the bitmap's aspect ratio at the given width
	int scaleHeight(Bitmap bitmap, int width) {
		// E.g. width 700 and a 350 by 200 bitmap: 700 / 350 = 2.0, and 2.0 times 200 gives 400.
		return (int) ((float) width / bitmap.getWidth() * bitmap.getHeight());
	}

	@Override
	public Object instantiateItem(View container, int position) {
		String url = activity.picViews[position].getTag().toString();
		if (url != null && !url.trim().equals("")) {
			DisplayMetrics metrics = activity.context.getResources()
					.getDisplayMetrics();
			// The width is the screen width less 20 dp; e.g. 1080 px at density 3 gives 1080 - 60
			// = 1020.
			int width = metrics.widthPixels
					- (int) (20 * metrics.density);

			Drawable drawable = activity.loader.getDrawable(url,
					new NewsDetailImageCallback(this, position, width));

			Bitmap bitmap;
			// A non-null drawable was already cached and is shown now. Otherwise img_test_05
			// stands in until the callback delivers the picture.
			if (drawable != null) {
				bitmap = BitmapUtils.drawableToBitmap(drawable);
				activity.picViews[position].setImageBitmap(BitmapUtils.scaleBitmap(bitmap,
						width, scaleHeight(bitmap, width)));
			} else {
				bitmap = BitmapUtils.drawableToBitmap(activity.context.getResources()
						.getDrawable(R.drawable.img_test_05));
				activity.picViews[position].setImageBitmap(BitmapUtils.scaleBitmap(
						bitmap, width, scaleHeight(bitmap, width)));
			}
		}
		((ViewPager) container).addView(this.images[position]);
		return this.images[position];
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(this.images[position]);
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// The pager's key object is the ImageView that instantiateItem returned.
		return container == object;
	}

	@Override
	public int getCount() {
		return this.images.length;
	}

	@Override
	public void finishUpdate(View container) {
	}
}
