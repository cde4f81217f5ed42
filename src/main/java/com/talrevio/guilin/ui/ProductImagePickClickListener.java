/*
 * Opens an image upload dialog that lists the activity's photoSources; the chosen entry is handled
 * by ProductImageSourceListener, which reaches the activity through this listener.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;
import android.view.View;

class ProductImagePickClickListener implements View.OnClickListener
{
    final UserShopAddProductActivity activity;

    ProductImagePickClickListener(UserShopAddProductActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void onClick(View view)
    {
        new AlertDialog.Builder(this.activity).setTitle("上传图片").setItems(this.activity.photoSources, new ProductImageSourceListener(this)).create().show();
        return;
    }
}
