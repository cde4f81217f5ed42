/*
 * Turns SectionAreaLeftFragment's static list of visible section areas into rows that show each
 * area's name. The row whose area id matches the selected id gets a white background and a visible
 * index marker. Every other row gets the left-panel background and a hidden marker. The fragment
 * sets the id when it is created and on each click, then invalidates the adapter.
 */
package com.talrevio.guilin.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.model.SectionArea;
import com.talrevio.nanning.R;

class SectionAreaLeftAdapter extends BaseAdapter {
	/**
	 * Starts at -1, so no row is highlighted until setSelectedId is called.
	 */
	private int selectedId = -1;

	final SectionAreaLeftFragment fragment;

	SectionAreaLeftAdapter(SectionAreaLeftFragment fragment) {
		this.fragment = fragment;
	}

	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		// Counts only the visible areas, not every top-level area.
		return SectionAreaLeftFragment.visibleSectionAreas.size();
	}

	@Override
	public Object getItem(int position) {
		return SectionAreaLeftFragment.visibleSectionAreas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionArea sectionarea = SectionAreaLeftFragment.visibleSectionAreas.get(position);

		// Recycled rows are reused, so the name, background and marker are all set again below.
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.info_list_sectionarea_left_item, null);
		}

		TextView sectionareaView = (TextView) convertView
				.findViewById(R.id.sectionareaName);
		sectionareaView.setText(sectionarea.getSectionAreaName());


		ImageView indexImageView = (ImageView) convertView
				.findViewById(R.id.sectionareaIndexImage);
		RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.sectionarea_rl_left);
		
		// Both branches reset the background and marker so a recycled row keeps no stale
		// highlight.
		if(selectedId == sectionarea.getSectionAreaId()){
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
