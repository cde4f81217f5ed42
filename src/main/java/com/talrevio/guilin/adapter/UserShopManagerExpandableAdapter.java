/*
 * Drives an expandable list of the user's shops. groups holds MerchantInfo shown as numbered group
 * rows, and childLists holds, per group position, a list of MerchantInfo shown as child rows.
 * Group count comes from childLists, so groups needs at least as many entries, and setChildLists
 * replaces the children without touching groups. Group rows show a 1-based index, the title, the
 * address passed through BitmapUtils.truncate with 24 and "...", and an up or down arrow for the
 * expanded state.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.guilin.model.MerchantInfo;
import com.talrevio.nanning.R;

import java.util.List;

public class UserShopManagerExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater = null;
	private List groups = null;
	private List childLists = null;

	public UserShopManagerExpandableAdapter(Context context, List groupArrayList, List childList) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.groups = groupArrayList;
		this.childLists = childList;
	}

	/**
	 * Casts without checks; both positions must be in range of childLists and of that group's
	 * list.
	 */
	public MerchantInfo getChildItem(int groupPosition, int childPosition) {
		return (MerchantInfo) ((List) this.childLists.get(groupPosition)).get(childPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public List getChildList(int groupPosition) {
		return (List) this.childLists.get(groupPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// Only a null convertView is inflated anew; a holder is built on every call and never
		// stored, so lookups repeat each time.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_shop_manager_child_item, null);
		}
		ChildViewHolder holder = new ChildViewHolder(this);
		holder.nameView = (TextView) convertView.findViewById(R.id.user_shop_manager_child_item_name);
		holder.subnameView = (TextView) convertView.findViewById(R.id.user_shop_manager_child_item_subname);
		holder.nameView.setText(((MerchantInfo) getChildItem(groupPosition, childPosition)).getRemark());
		holder.subnameView.setText(((MerchantInfo) getChildItem(groupPosition, childPosition)).getNote());
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return ((List) this.childLists.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// Returns the group's child list, not its MerchantInfo from groups.
		return this.getChildList(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.childLists.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		MerchantInfo mi = (MerchantInfo) groups.get(groupPosition);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_shop_manager_group_item, null);
		}
		GroupViewHolder holder = new GroupViewHolder(this);
		holder.indexView = (TextView) convertView.findViewById(R.id.user_shop_manager_group_item_index);
		holder.nameView = (TextView) convertView.findViewById(R.id.user_shop_manager_group_item_name);
		holder.addressView = (TextView) convertView.findViewById(R.id.user_shop_manager_group_item_address);
		holder.imageView = (ImageView) convertView.findViewById(R.id.user_shop_manager_group_item_img);
		// The index is 1-based, so group position 0 reads 1.
		holder.indexView.setText((new StringBuilder(String.valueOf(groupPosition + 1))).toString());
		holder.nameView.setText(mi.getInfoTitle());
		holder.addressView.setText("("+BitmapUtils.truncate(mi.getAddress(), 24, "...")+")");
		if (isExpanded) {
			holder.imageView.setImageResource(R.drawable.ic_arrow_up_01);
		} else {
			holder.imageView.setImageResource(R.drawable.ic_arrow_down_01);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they do not follow an item when the lists change.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Only the children are replaced; an attached list redraws after notifyDataSetChanged.
	 */
	public void setChildLists(List childLists) {
		this.childLists = childLists;
	}

}
