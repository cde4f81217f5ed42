/*
 * Handles the cancel button of the product submit success dialog by finishing the add-product
 * activity, whatever button index is reported.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

class ProductCancelListener implements DialogInterface.OnClickListener
{
    final ProductSubmitCallback callback;

    ProductCancelListener(ProductSubmitCallback callback)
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
