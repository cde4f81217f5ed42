/*
 * A ListView shows an InfoClass tree as a flat list. setItems keeps the full list and finds the
 * shallowest depth from getExtraCode. rebuildItems then lists the classes at that depth and, under
 * each expanded class, its children recursively. The framework click listener is always the
 * ClassListItemClickDispatcher installed through super in init, and the overridden
 * setOnItemClickListener only stores the caller's listener in itemClickListener.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListView;

import com.talrevio.guilin.model.InfoClass;

import java.util.ArrayList;
import java.util.List;

/**
 * Class tree shown as a list. The top classes of the given items are shown; tapping a class that
 * has sub classes expands or collapses it. expandClassIds holds the expanded class ids, each with a
 * comma on both sides, for example ",3,12,".
 */
public class ClassListView extends ListView {
	Context context;
	/**
	 * These are the visible rows in display order, cleared and refilled in place so that the list
	 * object given to the adapter stays the same.
	 */
	List items = new ArrayList();
	private List allItems = new ArrayList();
	String expandClassIds = ",";
	/**
	 * This is the smallest getExtraCode among all items. With an empty list it stays
	 * Integer.MAX_VALUE and no row is shown.
	 */
	int baseDepth;
	AdapterView.OnItemClickListener itemClickListener;
	private ClassListAdapter adapter;

	public ClassListView(Context context) {
		super(context);
		init(context);
	}

	public ClassListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		super.setOnItemClickListener(new ClassListItemClickDispatcher(this));
		adapter = new ClassListAdapter(this, context);
		setAdapter(adapter);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Shows the classes of list, all collapsed. A null list shows nothing.
	 */
	public void setItems(List list) {
		allItems = (list == null ? new ArrayList() : list);
		expandClassIds = ",";
		baseDepth = Integer.MAX_VALUE;
		for (int i = 0; i < allItems.size(); i++) {
			baseDepth = Math.min(baseDepth, ((InfoClass) allItems.get(i)).getExtraCode());
		}
		rebuildItems();
	}

	/**
	 * Expands or collapses the class at position if it has sub classes.
	 */
	final void handleItemSelected(int position) {
		if (position < 0 || position >= items.size()) {
			return;
		}
		InfoClass classInfo = (InfoClass) items.get(position);
		if (classInfo.getSubClassNum() > 0) {
			// For example, expanding 12 turns ",3," into ",3,12,", and collapsing 3 then replaces
			// ",3," with "," to give ",12,". A collapsed parent's expanded children keep their
			// ids, so they reopen expanded.
			String id = "," + classInfo.getClassId() + ",";
			if (expandClassIds.contains(id)) {
				expandClassIds = expandClassIds.replace(id, ",");
			} else {
				expandClassIds = expandClassIds + classInfo.getClassId() + ",";
			}
			rebuildItems();
		}
	}

	private void rebuildItems() {
		items.clear();
		for (int i = 0; i < allItems.size(); i++) {
			InfoClass classInfo = (InfoClass) allItems.get(i);
			if (classInfo.getExtraCode() == baseDepth) {
				addVisible(classInfo);
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void addVisible(InfoClass classInfo) {
		items.add(classInfo);
		// The children are found by scanning every item for a matching parent id, so each expanded
		// class costs a full pass, and a child appears only directly under its parent.
		if (expandClassIds.contains("," + classInfo.getClassId() + ",")) {
			for (int i = 0; i < allItems.size(); i++) {
				InfoClass child = (InfoClass) allItems.get(i);
				if (child.getParentClassId() == classInfo.getClassId()) {
					addVisible(child);
				}
			}
		}
	}
}
