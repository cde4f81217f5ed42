/*
 * Forwards each page the picture viewer lands on to PicViewerActivity.showPic with its index; the
 * scroll callbacks are left empty.
 */
package com.talrevio.guilin.ui;

class PicViewerPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    PicViewerPageListener(PicViewerActivity picvieweractivity)
    {
        super();
        activity = picvieweractivity;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        activity.showPic(i);
    }

    final PicViewerActivity activity;
}
