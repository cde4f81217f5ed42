/*
 * Shows a drawable resized to 300 by 300 density-independent pixels in an ImageView.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.talrevio.guilin.utility.BitmapUtils;
import com.talrevio.nanning.R;

public class TestActivity extends Activity {
	private Context activityContext;

    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		activityContext = this;
	    setContentView(R.layout.test_activity); 
		
	    super.onCreate(savedInstanceState);

	    DisplayMetrics dm = activityContext.getApplicationContext().getResources().getDisplayMetrics();
	    ImageView imageView = (ImageView) findViewById(R.id.test_img_01);
	    imageView.getLayoutParams();

		Bitmap bitmap = BitmapUtils.drawableToBitmap(activityContext.getResources().getDrawable(R.drawable.soft_guilin));
		// Both sides are scaled by screen density, so at density 2.0 the bitmap is 600 by 600
		// pixels. The int cast drops fractions; at density 1.33 the size is 399.
		bitmap = BitmapUtils.resizeBitmap(bitmap, (int) (300 * dm.density) ,(int) (300 * dm.density));
		imageView.setImageBitmap(bitmap);
	}
	
}
