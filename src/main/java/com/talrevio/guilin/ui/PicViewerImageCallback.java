/*
 * When the picture for one viewer position arrives, sets it on that position's ImageView and hides
 * the progress view; a null drawable changes nothing, so the progress view stays visible.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class PicViewerImageCallback implements ImageLoadListener
{
    final PicViewerActivity activity;
    private final int position;

    PicViewerImageCallback(PicViewerActivity picvieweractivity, int i)
    {
        activity = picvieweractivity;
        position = i;
    }

    public void onImageLoaded(Drawable drawable, String s)
    {
        if(drawable != null)
        {
            ((ImageView)activity.imageViews.get(position)).setImageDrawable(drawable);
            activity.progressView.setVisibility(View.GONE);
        }
    }
}
