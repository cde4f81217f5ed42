/*
 * Every addView overload passes the new row to registerRadioButtons, which sets this as the click
 * listener of the row's RadioButtons and records one that starts checked. onClick then unchecks
 * the previous button before checking the clicked one, so checkedButton tracks the current choice.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;

/**
 * TableLayout that keeps a single RadioButton checked across all of its TableRows.
 */
public class TableLayoutRadioButton extends TableLayout implements View.OnClickListener {

  private RadioButton checkedButton;

  public TableLayoutRadioButton(Context context) {
    super(context);
  }

  public TableLayoutRadioButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Only direct children of the row are scanned. If several start checked, the last one scanned
   * becomes checkedButton.
   */
  private void registerRadioButtons(TableRow tr) {
    int cnt = tr.getChildCount();
    View v = null;
    for (int i = 0; i < cnt; i++) {
      v = tr.getChildAt(i);
      if (v instanceof RadioButton) {
        v.setOnClickListener(this);
        if (((RadioButton) v).isChecked())
          checkedButton = (RadioButton) v;
      }
    }
  }
  
  /**
   * Returns -1 when no button is recorded as checked.
   */
  public int getCheckedId() {
	if (checkedButton != null)  
		return checkedButton.getId();
	else
		return -1;
  }

  @Override
  public void addView(View child) {
    super.addView(child);
    // The child must be a TableRow. Any other view makes this cast throw ClassCastException after
    // super has already added it.
    registerRadioButtons((TableRow) child);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    registerRadioButtons((TableRow) child);
  }

  @Override
  public void addView(View child, ViewGroup.LayoutParams params) {
    super.addView(child, params);
    registerRadioButtons((TableRow) child);
  }
  
  public RadioButton getCheckedButton() {
	  if(checkedButton != null)
		  return checkedButton;
	  else
		  return null;
  }

  public void onClick(View v) {
	  // Only RadioButtons are given this listener, so the cast holds. Clicking the current button
	  // unchecks it and then checks it again, so it ends checked.
	  RadioButton rb = (RadioButton) v;
	  if (checkedButton != null) {
	    	checkedButton.setChecked(false);
	  }
	  rb.setChecked(true);
	  checkedButton = rb;
  }
}
