/*
 * Supplies the pages of a ViewPager that shows news pictures from a list of NewsImageText items.
 * buildPages creates the page views up front, each a LinearLayout holding a placeholder ImageView.
 * instantiateItem fills the page image from the AsyncImageLoader cache, or leaves
 * NewsPicPagerImageCallback to set it when the download finishes. Bitmaps are scaled to the screen
 * width by scaleDrawableToScreen, and a click on a filled page opens that item's detail through
 * NewsPicPagerClickListener. setItems replaces the data and rebuilds the pages.
 */
package com.talrevio.guilin.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talrevio.nanning.R;

import com.talrevio.guilin.model.NewsImageText;
import com.talrevio.guilin.utility.AsyncImageLoader;
import com.talrevio.guilin.utility.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsPicPagerAdapter extends android.support.v4.view.PagerAdapter
{
    private ArrayList pageViews;
    /**
     * Indexed by page position; the image callback writes into this array by position, so it has
     * to stay in step with pageViews.
     */
    ImageView images[];
    Activity activity;
    List items;
    private AsyncImageLoader imageLoader;

    public NewsPicPagerAdapter(Activity activity1, List list)
    {
        pageViews = new ArrayList();
        activity = activity1;
        items = list;
        imageLoader = new AsyncImageLoader();
        buildPages();
    }

    // Scales the drawable to the screen width, keeping its aspect ratio.
    Bitmap scaleDrawableToScreen(Drawable drawable)
    {
        DisplayMetrics displaymetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);
        // Ratio of screen width to image width; for example, a 480-pixel screen and a 240x180
        // image give 2.0, so the result is 480x360.
        float f = (float)displaymetrics.widthPixels / width;
        return BitmapUtils.scaleBitmap(bitmap, displaymetrics.widthPixels, (int)(f * height));
    }

    // Always report the item as changed so pages are rebuilt after new data.
    public int getItemPosition(Object obj)
    {
        return -2;
    }

    public Parcelable saveState()
    {
        // No state is saved, which leaves restoreState nothing to read.
        return null;
    }

    public Object instantiateItem(View view, int position)
    {
        // With no items the page keeps its placeholder image and gets no click listener, but it is
        // still added to the pager.
        if (items != null && items.size() > 0)
        {
            String url = ((NewsImageText)items.get(position)).getImageTextUrl();
            // The tag is set even for a blank URL, since the callback finds its view by position
            // rather than by this tag.
            images[position].setTag(url);
            if (url != null && !url.trim().equals(""))
            {
                Drawable cachedImage = imageLoader.getDrawable(url, new NewsPicPagerImageCallback(this, position));
                if (cachedImage != null)
	        	{
                    images[position].setImageBitmap(scaleDrawableToScreen(cachedImage));
	            }
            }
            ((LinearLayout)pageViews.get(position)).setOnClickListener(new NewsPicPagerClickListener(this, position));
        }
        ((ViewPager)view).addView((View)pageViews.get(position));
        // The page view itself is the returned key, matching the identity test in isViewFromObject.
        return pageViews.get(position);
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    public void restoreState(Parcelable parcelable, ClassLoader classloader)
    {
    }

    public void startUpdate(View view)
    {
    }

    public void destroyItem(View view, int position, Object obj)
    {
        // Skips the removal when the page list is empty.
        if (pageViews.size() > 0)
            ((ViewPager)view).removeView((View)pageViews.get(position));
    }

    public void setItems(List list)
    {
        items = list;
        buildPages();
    }

    public int getCount()
    {
        return pageViews.size();
    }

    public void finishUpdate(View view)
    {
    }

    public void buildPages()
    {
        // Exactly one page is built here, so getCount returns 1 and the pager only asks for
        // position 0.
        images = new ImageView[1];
        pageViews.clear();
        for(int i = 0; i < 1; i++)
        {
            LinearLayout linearlayout = new LinearLayout(activity);
            images[i] = new ImageView(activity);
            images[i].setScaleType(android.widget.ImageView.ScaleType.MATRIX);
            images[i].setImageResource(R.drawable.img_test_05);
            // -1 for both sides is MATCH_PARENT, so the image fills its page.
            android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(-1, -1);
            linearlayout.addView(images[i], layoutparams);
            pageViews.add(linearlayout);
        }

    }		
}
