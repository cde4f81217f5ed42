/*
 * Handles the image load for a page of the picture viewer. On success the drawable goes into that
 * page's ImageView. In both outcomes the progress layout is hidden (8 is View.GONE), and a failed
 * load also shows a short toast (duration 0).
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import com.talrevio.guilin.utility.ImageLoadListener;

class NewsPicViewerImageCallback implements ImageLoadListener {
    final NewsPicViewerActivity activity;
    private final int position;
    
    NewsPicViewerImageCallback(NewsPicViewerActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}


    public void onImageLoaded(Drawable drawable, String imageUrl) {
        if (drawable != null) {
            ((ImageView)activity.pageViews.get(position)).setImageDrawable(drawable);
            activity.progressLayout.setVisibility(8);
        }
        else
        {
            activity.progressLayout.setVisibility(8);
            Toast.makeText(activity.context, "加载失败", 0).show();
        }
    }
}
