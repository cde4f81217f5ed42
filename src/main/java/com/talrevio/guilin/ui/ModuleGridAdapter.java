/*
 * Builds each cell in code: a vertical LinearLayout with an ImageView and a TextView, made anew on
 * every getView call because convertView is not reused. Item ids are the Record's record id.
 * hotIds and newIds are wrapped in commas once at construction, so each lookup is a plain
 * substring search for the id wrapped the same way.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrevio.guilin.model.Record;

import java.util.List;

/**
 * Grid cells of the city apps: icon (the record's count holds its drawable) and name. Apps whose
 * id is in hotIds or newIds (comma lists) are marked "热" or "新".
 */
public class ModuleGridAdapter extends BaseAdapter {
	private Context context;
	private List items;
	private String hotIds;
	private String newIds;

	public ModuleGridAdapter(Context context, List items, String hotIds, String newIds) {
		this.context = context;
		this.items = items;
		// Wrapping keeps id 1 from matching inside 12: with hotIds "12,3", the wrapped text
		// ",12,3," contains ",3," but not ",1,".
		this.hotIds = "," + hotIds + ",";
		this.newIds = "," + newIds + ",";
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
		return ((Record) items.get(position)).getRecordId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Record record = (Record) items.get(position);
		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER_HORIZONTAL);

		ImageView icon = new ImageView(context);
		icon.setImageResource(record.getCount());
		cell.addView(icon);

		TextView name = new TextView(context);
		name.setGravity(Gravity.CENTER);
		String id = "," + record.getRecordId() + ",";
		// Hot wins over new when an id is in both lists. Both marks are drawn in red, and plain
		// names keep the TextView's default color.
		if (hotIds.contains(id)) {
			name.setText(record.getDescription() + " 热");
			name.setTextColor(Color.RED);
		} else if (newIds.contains(id)) {
			name.setText(record.getDescription() + " 新");
			name.setTextColor(Color.RED);
		} else {
			name.setText(record.getDescription());
		}
		cell.addView(name);
		return cell;
	}
}
