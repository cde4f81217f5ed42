package com.talrevio.guilin.ui;

class PicViewerPageListener implements android.support.v4.view.ce
{

    PicViewerPageListener(PicViewerActivity picvieweractivity)
    {
        super();
        activity = picvieweractivity;
    }

    public void b(int i)
    {
    }

    public void a(int i, float f, int j)
    {
    }

    /**
     * Forwards the index to PicViewerActivity.showPic; the other two methods do nothing.
     */
    public void a(int i)
    {
        activity.showPic(i);
    }

    final PicViewerActivity activity;
}
