/*
 * Feeds a ViewPager three fixed guide pages, each built once in the constructor from the same item
 * layout with a different picture. The page views stay in pageViews for the adapter's lifetime.
 * instantiateItem only attaches a stored view and destroyItem only detaches it, so no page is ever
 * re-inflated. Only the last page shows its start button, whose MainTabClickListener is given this
 * adapter.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.talrevio.guilin.utility.AppLogger;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {

	Context context;

	private List pageViews = new ArrayList();

	private List<ButtonViewHolder> pageHolders = new ArrayList<ButtonViewHolder>();

	private LayoutInflater inflater;
	
	String source;

	public GuidePagerAdapter(Context context, String source) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.source = source;
		this.initPages();
	}

	private void initPages() {
		Drawable[] imgs = new Drawable[] {
				context.getResources().getDrawable(R.drawable.first_start_pic_01),
				context.getResources().getDrawable(R.drawable.first_start_pic_02),
				context.getResources().getDrawable(R.drawable.first_start_pic_03)
				};
		for (int i = 0; i < imgs.length; i++) {
			View view = inflater.inflate(R.layout.first_start_view_pager_item,
					null);
			ButtonViewHolder holder = new ButtonViewHolder(this);
			holder.button = (Button) view
					.findViewById(R.id.first_start_view_pager_item_btn_start);
			holder.imageView = (ImageView) view
					.findViewById(R.id.first_start_view_pager_item_iv);
			holder.imageView.setImageDrawable(imgs[i]);
			// With three pictures, only index 2 gets a visible button and a click listener. Pages
			// 0 and 1 set the button to GONE, so it takes no space in their layout.
			if (i == imgs.length - 1) {
				holder.button.setVisibility(View.VISIBLE);
				holder.button.setOnClickListener(new MainTabClickListener(this));
			} else {
				holder.button.setVisibility(View.GONE);
			}
			pageHolders.add(holder);
			pageViews.add(view);
		}
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * 返回列表个数
	 */
	@Override
	public int getCount() {
		return pageViews.size();
	}

	/**
	 * 创建Item视图
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		AppLogger.debug("instantiateItem:" + String.valueOf(position));
		((ViewPager) view).addView((View) pageViews.get(position));
		return pageViews.get(position);
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		// The size check means that a position past the stored pages is ignored rather than
		// throwing IndexOutOfBoundsException.
		if (pageViews.size() > position)
			((ViewPager) view).removeView((View) pageViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as its key, so a reference comparison is
		// enough to match a view to its page.
		return view == obj;
	}

}
