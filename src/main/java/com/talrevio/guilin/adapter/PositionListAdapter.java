/*
 * Builds rows for a region-picker list from CityPosition items, inflating a fresh row on every
 * getView call. A parent id of zero marks a city: its row gets a 30-pixel indent spacer and is
 * disabled. A positive parent id marks a district: its row gets a 60-pixel spacer and the sub-item
 * text colour. The row at selectedPosition shows a check icon only when it is a district.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.model.CityPosition;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区列表适配器
 * 
 */
public class PositionListAdapter extends BaseAdapter {

	private Context context;

	private List items = new ArrayList();

	private LayoutInflater inflater;
	
	/**
	 * The value -1 matches no row, so nothing is checked until setSelectedPosition stores an
	 * index. The new value appears only in rows built after that call.
	 */
	private int selectedPosition = -1;

	public PositionListAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Reveals the row's check icon and inserts a zero-size view at index 0. The row must be a
	 * LinearLayout for the cast to hold.
	 */
	private void showChecked(View startCell) {
		View view = new View(this.context);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
		view.setLayoutParams(lp);
		startCell.findViewById(R.id.ic_checked).setVisibility(View.VISIBLE);
		((LinearLayout)startCell).addView(view, 0);
	}
	
	public void setSelectedPosition(int sp) {
		this.selectedPosition = sp;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		view = inflater.inflate(R.layout.position_dialog_list_item, null);
		int parentPosId = ((CityPosition)items.get(position)).getParentPosId();
		String posName = ((CityPosition)items.get(position)).getPosName();
		((TextView) view.findViewById(R.id.id_posName)).setText(posName);
		if (parentPosId == 0){ //父级市
			View v = new View(this.context);
			// Spacer sizes are raw pixels, not dp, so the indent looks smaller on denser screens.
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(30, 30);
			v.setLayoutParams(lp);
			((LinearLayout)view).addView(v, 0);
			view.setEnabled(false);
			view.setClickable(false);
		}else if (parentPosId > 0){
			View v = new View(this.context);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(60, 30);
			v.setLayoutParams(lp);
			((LinearLayout)view).addView(v, 0);
			((TextView) view.findViewById(R.id.id_posName)).setTextColor(context.getResources().getColor(R.color.class_list_item_sub_name));
		}
		if (position == selectedPosition && parentPosId > 0)
			showChecked(view);
		return view;
	}

}
