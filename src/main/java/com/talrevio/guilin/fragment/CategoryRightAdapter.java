/*
 * Turns CategoryRightFragment's static list of displayed categories into text rows. A row whose
 * category id equals the fragment's selectedParentId is drawn in the pressed-tab text color, and
 * every other row in the sub-title color. The fragment replaces the list and that id together in
 * updateCategories, then notifies this adapter.
 */
package com.talrevio.guilin.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.Category;
import com.talrevio.nanning.R;

class CategoryRightAdapter extends BaseAdapter {
	final CategoryRightFragment fragment;

	CategoryRightAdapter(CategoryRightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// The count comes from the static list, so it is whatever updateCategories last copied in.
		return CategoryRightFragment.displayedCategories.size();
	}

	@Override
	public Object getItem(int position) {
		return CategoryRightFragment.displayedCategories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.info_list_category_right_item, null);
		}

		Category category = CategoryRightFragment.displayedCategories
				.get(position);

		TextView categoryView = (TextView) convertView.findViewById(R.id.category_name);
		categoryView.setText(category.getCategoryName());
		// The color is set in both branches because a recycled row would otherwise keep the
		// previous item's color.
		if(fragment.selectedParentId == category.getCategoryId()){
			categoryView.setTextColor(fragment.getResources().getColor(R.color.main_tab_pressed_text));
		}else{
			categoryView.setTextColor(fragment.getResources().getColor(R.color.common_sub_title_name));
		}

		return convertView;
	}

}
