/*
 * Lists info classes with a remind checkbox and an on/off state text. Each row's checked state is
 * derived from checkedIds when the row is bound, and a new RemindCheckedChangeListener per binding
 * rewrites and saves that list. Rows are recycled with a RemindClassViewHolder kept in the view's
 * tag.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talrevio.guilin.model.InfoClass;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of InfoClass rows with a remind checkbox; checkedIds is a comma-separated class id list
 * that the checkbox listeners update.
 */
public class RemindClassAdapter extends BaseAdapter {
	Context context;
	/**
	 * Must not be null: getView calls length() on it.
	 */
	String checkedIds;
	private List items = new ArrayList();
	private Handler handler = new Handler();
	
	private LayoutInflater inflater;
	private String unusedText;

	public RemindClassAdapter(Context context, List items, String remindText) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		this.checkedIds = remindText;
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
		// Item ids are the class ids; every item must be an InfoClass or the cast fails.
		return ((InfoClass) items.get(position)).getClassId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InfoClass item = (InfoClass) items.get(position);
		// A recycled view with another root id is replaced by a fresh row.
		if ((convertView == null)
				|| (convertView.getId() != R.id.discount_remind_setting_class_item)) {
			convertView = this.inflater.inflate(
					R.layout.discount_remind_setting_class_item, parent, false);
		}

		RemindClassViewHolder holder = (RemindClassViewHolder) convertView
				.getTag();
		if (holder == null) {
			holder = new RemindClassViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.discount_remind_setting_class_item_tv_class_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.discount_remind_setting_class_item_ckb_remind);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.discount_remind_setting_class_item_tv_state);

			convertView.setTag(holder);
		}
		// Detach the previous item's listener before the checked state is restored for this item.
		holder.checkBox.setOnCheckedChangeListener(null);
		if (item != null) {
			// The checkbox tag holds the class id as an Integer, while the state view tag holds it
			// as a String, the form RemindCheckedChangeListener searches for.
			holder.checkBox.setTag(Integer.valueOf(item.getClassId()));

			holder.titleView.setText(item.getClassName());
			
			boolean removed = false;
			// An empty list means nothing is stored, so classes marked as default remind show as
			// on; otherwise whole ids are matched, e.g. 12 is on for "3,12" but off for "112".
			if (checkedIds.length() == 0 && item.isDefaultDiscountRemind()) {
				removed = true;
			} else if (("," + checkedIds + ",").contains(("," + item.getClassId() + ","))) {
				removed = true;
			}
			if (removed) {
			    holder.checkBox.setChecked(true);
			    holder.stateView.setText("优惠信息提醒已开启");
			} else {
				holder.checkBox.setChecked(false);
				holder.stateView.setText("优惠信息提醒已关闭");
			}
				
			String classId = String.valueOf(item.getClassId());
			holder.stateView.setTag(String.valueOf(classId));
			
			// The listener is attached after setChecked, so restoring a row's state neither
			// rewrites nor saves checkedIds.
			holder.checkBox.setOnCheckedChangeListener(new RemindCheckedChangeListener(this, classId, parent));
		} else {
			// A null item clears the title and checkbox but leaves the state text and tags from
			// the recycled row.
			holder.titleView.setText("");
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}

}
