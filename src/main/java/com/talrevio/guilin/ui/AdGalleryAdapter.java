/*
 * Feeds an ad banner gallery that looks endless: getCount reports Integer.MAX_VALUE, and each
 * position wraps onto the ad list by modulo. getView inflates a banner item, sizes its image to
 * the screen width and asks AsyncImageLoader for the ad's picture. A cached drawable is shown at
 * once. Otherwise a placeholder is shown and an AdImageCallback swaps in the picture later. Built
 * views are kept per ad slot in a map so that scrolling back to an ad can reuse them.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrevio.guilin.model.AdModuleItem;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdGalleryAdapter extends BaseAdapter
{

    private Context context;
    /**
     * Number of ad slots used as the modulus for the view cache; it is at least 1.
     */
    private int count;
    /**
     * Maps a slot index (position % count) to the last view built for that slot.
     */
    private HashMap views;
    private LayoutInflater inflater;
    private AsyncImageLoader imageLoader = new AsyncImageLoader();
    private List ads = new ArrayList();

    public AdGalleryAdapter(Context c, List d)
    {
        context = c;
        count = d.size();
        // An empty ad list still gets one slot, so position % count never divides by zero.
        if(count == 0)
            count = 1;
        views = new HashMap(count);
        inflater = LayoutInflater.from(c);
        ads = d;
    }

    public int getCount()
    {
        // Integer.MAX_VALUE items let the gallery scroll on and on; real content repeats every
        // count positions.
        return 0x7fffffff;
    }

    public Object getItem(int position)
    {
        return Integer.valueOf(position);
    }

    public long getItemId(int position)
    {
        return (long)position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        // One view is cached per slot and convertView is ignored. With 3 ads, positions 1, 4 and 7
        // share a view while it is not attached to a parent.
        View view = (View)views.get(Integer.valueOf(position % count));
        // A cached view that is still attached to a parent cannot be handed out again, so a fresh
        // one is inflated.
        if(view == null || view.getParent() != null)
        {
            view = inflater.inflate(R.layout.gallery_ad_item, null);
            ImageView imageView = (ImageView)view.findViewById(R.id.gallery_ad_image);
            final LinearLayout progressLayout = (LinearLayout)view.findViewById(R.id.progress_ll);
            progressLayout.setVisibility(View.VISIBLE);
            int screenWidth = context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            // The banner is 40% of the screen width, e.g. 1080 px wide gives 1080 * 4 / 10 = 432
            // px high.
            int bannerHeight = screenWidth * 4 / 10;
            android.view.ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            imageParams.height = bannerHeight;
            imageView.setLayoutParams(imageParams);
            // With no ads the inflated view is returned without an image and is not cached, so it
            // is inflated again on every call.
            if(ads.size() > 0)
            {
                AdModuleItem item = (AdModuleItem)ads.get(position % ads.size());
                if(item != null)
                {
                    // The URL is set as the tag so that AdImageCallback can find this ImageView
                    // under the gallery with findViewWithTag.
                    imageView.setTag(item.getImgUrl());
                    // Returns a drawable at once when one is already available; otherwise it
                    // returns null and the callback is invoked later with the loaded image.
                    Drawable cachedImage = imageLoader.getDrawable(item.getImgUrl(), new AdImageCallback(this, parent, progressLayout));
                    if(cachedImage != null)
                    {
                        progressLayout.setVisibility(View.GONE);
                        imageView.setImageDrawable(cachedImage);
                    } else
                    {
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.img_test_01));
                    }
                    // Only views that were given an ad item are cached for their slot.
                    views.put(Integer.valueOf(position % count), view);
                }
            }
        }
        return view;
    }

}
