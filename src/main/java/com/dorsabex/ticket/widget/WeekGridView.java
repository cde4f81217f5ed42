/*
 * Seven-column grid with no cell spacing that fills its parent's width, wraps its height and
 * paints a background color taken from resources. All setup runs in initView, which the only
 * constructor calls.
 */
package com.dorsabex.ticket.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.talrevio.nanning.R;

public class WeekGridView extends GridView {

	public WeekGridView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutparams);
		// Items therefore wrap into rows of seven.
		setNumColumns(7);
		setGravity(Gravity.CENTER_VERTICAL);// 垂直居中
		setVerticalSpacing(0);
		setHorizontalSpacing(0);
		setBackgroundColor(getResources().getColor(R.color.ticket_lightgray_bg_color));
	}
}
