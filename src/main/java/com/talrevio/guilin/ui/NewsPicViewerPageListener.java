package com.talrevio.guilin.ui;

class NewsPicViewerPageListener implements android.support.v4.view.ce
{

    public void b(int i)
    {
    }

    public void a(int i, float f, int j)
    {
    }

    /**
     * Forwards the index to NewsPicViewerActivity.showPage; the other two methods do nothing.
     */
    public void a(int i)
    {
        activity.showPage(i);
    }

    NewsPicViewerPageListener(NewsPicViewerActivity newspicvieweractivity)
    {
        activity = newspicvieweractivity;
    }

    final NewsPicViewerActivity activity;
}
