/*
 * Forwards each page selection in the picture viewer to NewsPicViewerActivity.showPage with the
 * new index; the scroll-state and offset callbacks do nothing.
 */
package com.talrevio.guilin.ui;

class NewsPicViewerPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        activity.showPage(i);
    }

    NewsPicViewerPageListener(NewsPicViewerActivity newspicvieweractivity)
    {
        activity = newspicvieweractivity;
    }

    final NewsPicViewerActivity activity;
}
