/*
 * Turns InfoClassFragment's static list of classes into rows that show each class name. The row
 * whose class id matches the selected id gets a white background and a visible index marker. Every
 * other row gets the left-panel background and a hidden marker. The fragment sets the selected id
 * when it is created and again on each click.
 */
package com.talrevio.guilin.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.model.InfoClass;
import com.talrevio.nanning.R;

class InfoClassAdapter extends BaseAdapter {
	/**
	 * -1 means no row is highlighted until setSelectedId is called.
	 */
	private int selectedId = -1;
	final InfoClassFragment fragment;

	InfoClassAdapter(InfoClassFragment fragment) {
		this.fragment = fragment;
	}

	public void setSelectedId(int selectedId) {
		this.selectedId = selectedId;
	}

	@Override
	public int getCount() {
		// Reads the static field at call time. The fragment reassigns that field rather than
		// filling it, so the count always reflects the latest list object.
		return InfoClassFragment.classes.size();
	}

	@Override
	public Object getItem(int position) {
		return InfoClassFragment.classes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoClass classInfo = InfoClassFragment.classes.get(position);

		// Recycled rows are reused, so the text, background and marker are all reset below.
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.info_list_class_item, null);
		}

		TextView classTitleView = (TextView) convertView.findViewById(R.id.info_list_class_item_class_name);
		classTitleView.setText(classInfo.getClassName());

		ImageView indexImageView = (ImageView) convertView
				.findViewById(R.id.info_list_class_item_iv);
		RelativeLayout rl = (RelativeLayout) convertView.findViewById(R.id.info_list_class_item);
		
		// Both branches set the background and marker so a recycled row drops its old highlight.
		if(selectedId == classInfo.getClassId()){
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
