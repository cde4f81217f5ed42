/*
 * Turns SectionAreaRightFragment's static list of section areas into text rows. A row whose area
 * id equals the fragment's selectedSectionAreaId uses the pressed-tab text color, and every other
 * row the sub-title color. The fragment replaces the list and that id in updateSections, then
 * notifies this adapter.
 */
package com.talrevio.guilin.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrevio.guilin.model.SectionArea;
import com.talrevio.nanning.R;

class SectionAreaRightAdapter extends BaseAdapter {
	final SectionAreaRightFragment fragment;

	SectionAreaRightAdapter(SectionAreaRightFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// Reflects whatever updateSections last copied in.
		return SectionAreaRightFragment.sections.size();
	}

	@Override
	public Object getItem(int position) {
		return SectionAreaRightFragment.sections.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so the text and color are set again below.
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.info_list_sectionarea_right_item, null);
		}

		SectionArea sectionarea = SectionAreaRightFragment.sections
				.get(position);

		TextView sectionView = (TextView) convertView.findViewById(R.id.sectionarea_name);
		sectionView.setText(sectionarea.getSectionAreaName());
		// The color is set in both branches because recycled rows keep the previous item's color.
		if(fragment.selectedSectionAreaId == sectionarea.getSectionAreaId()){
			sectionView.setTextColor(fragment.getResources().getColor(R.color.main_tab_pressed_text));
		}else{
			sectionView.setTextColor(fragment.getResources().getColor(R.color.common_sub_title_name));
		}

		return convertView;
	}

}
