/*
 * Gallery whose fling gesture moves the selection by a single item instead of scrolling by
 * velocity. A swipe whose end x is greater than its start x acts as a DPAD_LEFT key press, and any
 * other swipe acts as DPAD_RIGHT.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MyGallery extends Gallery {

  public MyGallery(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
    return (e2.getX() > e1.getX());
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float v1, float v2) {		
    onKeyDown(isFlingRight(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);		
    return true;
  }

}
