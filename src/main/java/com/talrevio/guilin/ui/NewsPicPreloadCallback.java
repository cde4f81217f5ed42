/*
 * Preloads a picture viewer page: a downloaded drawable is set on the ImageView at the stored
 * position in the activity's pageViews, and null results are ignored with no feedback.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.talrevio.guilin.utility.ImageLoadListener;

class NewsPicPreloadCallback implements ImageLoadListener
{

    public void onImageLoaded(Drawable drawable, String s)
    {
        if(drawable != null)
            ((ImageView)activity.pageViews.get(position)).setImageDrawable(drawable);
    }

    NewsPicPreloadCallback(NewsPicViewerActivity newspicvieweractivity, int i)
    {
        activity = newspicvieweractivity;
        position = i;
    }

    final NewsPicViewerActivity activity;
    private final int position;
}
