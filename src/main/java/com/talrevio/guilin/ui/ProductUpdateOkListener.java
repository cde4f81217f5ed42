/*
 * Closes the product edit screen once the user acknowledges the update success dialog, by
 * finishing the callback's activity.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ProductUpdateOkListener implements DialogInterface.OnClickListener
{
    final ProductUpdateCallback callback;

    ProductUpdateOkListener(ProductUpdateCallback callback)
    {
        this.callback = callback;
        return;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.callback.activity.finish();
        return;
    }
}
