/*
 * Receives images loaded for the ad gallery. It finds the matching ImageView under the gallery by
 * its URL tag, hides that item's progress layout and shows the drawable.
 */
package com.talrevio.guilin.ui;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrevio.guilin.utility.ImageLoadListener;

class AdImageCallback
    implements ImageLoadListener
{

    public void onImageLoaded(Drawable imageDrawable, String imageUrl)
    {
        if(imageDrawable != null)
        {
            // Searches the parent by URL tag rather than holding the ImageView, so only a view
            // still attached under the gallery with that tag is updated; if none is found, nothing
            // changes.
            ImageView imageViewByTag = (ImageView)parent.findViewWithTag(imageUrl);
            if(imageViewByTag != null)
            {
                progressLayout.setVisibility(View.GONE);
                imageViewByTag.setImageDrawable(imageDrawable);
            }
        }
    }

    final AdGalleryAdapter owner;
    /**
     * Gallery view group searched when the image arrives.
     */
    private final ViewGroup parent;
    /**
     * Progress indicator of the item that asked for the image; it is hidden only on success.
     */
    private final LinearLayout progressLayout;

    AdImageCallback(AdGalleryAdapter adgalleryadapter, ViewGroup viewgroup, LinearLayout linearlayout)
    {
        owner = adgalleryadapter;
        parent = viewgroup;
        progressLayout = linearlayout;
    }
}
