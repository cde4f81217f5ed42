/*
 * Sets a preloaded picture on the ImageView at its position in PicViewerActivity.imageViews,
 * leaving the progress view untouched; null drawables are ignored.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class PicViewerPreloadCallback implements ImageLoadListener
{
    final PicViewerActivity activity;
    private final int position;

    PicViewerPreloadCallback(PicViewerActivity picvieweractivity, int i)
    {
        activity = picvieweractivity;
        position = i;
    }

    public void onImageLoaded(Drawable drawable, String s)
    {
        if(drawable != null)
            ((ImageView)activity.imageViews.get(position)).setImageDrawable(drawable);
    }
}
