/*
 * Caches the child views of one class list row, so the adapter looks them up once per inflated row
 * and reuses them through the row's tag.
 */
package com.talrevio.guilin.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ClassListViewHolder

{

	LinearLayout itemLayout;
	ImageView icon;
	TextView nameText;
	View subClassIndicator;
	View extraView;
	final ClassListAdapter adapter;

	protected ClassListViewHolder(ClassListAdapter classlistadapter)
	{
		adapter = classlistadapter;
	}
}
