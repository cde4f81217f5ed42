/*
 * Turns the fragment's shared static list of top-level categories into list rows, each showing the
 * category name and the icon of its module as looked up through HomeModules. The row whose
 * category id equals the selected id gets a white background and a visible index marker. Every
 * other row gets the left-panel background and a hidden marker. The fragment sets the selected id,
 * then invalidates the adapter so all rows are drawn again.
 */
package com.talrevio.guilin.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.config.HomeModules;
import com.talrevio.guilin.model.Category;
import com.talrevio.nanning.R;

class CategoryLeftAdapter extends BaseAdapter {
	/**
	 * Starts at -1, so no row is highlighted until setSelectedId is called, unless some category
	 * has id -1.
	 */
	private int selectedId = -1;

	final CategoryLeftFragment fragment;

	CategoryLeftAdapter(CategoryLeftFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Only stores the id. The caller must notify or invalidate the adapter before rows repaint.
	 */
	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		// Reads the fragment's static list at call time, so the count is whatever
		// CategoryLeftFragment last put there.
		return CategoryLeftFragment.categories.size();
	}

	@Override
	public Object getItem(int position) {
		return CategoryLeftFragment.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Category category = CategoryLeftFragment.categories.get(position);

		// Rows are reused when the list recycles them, so every field below is reset on each call
		// and no row keeps an earlier item's text or highlight.
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.info_list_category_left_item, null);
		}

		TextView categoryView = (TextView) convertView
				.findViewById(R.id.categoryName);
		categoryView.setText(category.getCategoryName());

		ImageView indexImageView = (ImageView) convertView
				.findViewById(R.id.categoryIndexImage);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.categoryImage);
		RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.category_rl_left);
		HomeModules.findById(category.getModuleId());
		// The icon is the one of the module record whose id equals the category's module id.
		imageView.setImageResource(HomeModules.findById(category.getModuleId()).getIconResId());

		
		// Both branches set the background and the marker because a recycled row still carries the
		// last item's state.
		if(selectedId == category.getCategoryId()){
			rl.setBackgroundColor(fragment.getResources().getColor(
					R.color.white));
			indexImageView.setVisibility(View.VISIBLE);
		}else{
			rl.setBackgroundColor(fragment.getResources().getColor(
					R.color.info_list_frm_left_bg));
			indexImageView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
