/*
 * Saves edits to an existing product identified by productId, not infoId, sending the same fields
 * as the add flow.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ProductService;
import com.talrevio.guilin.utility.CodedException;

class ProductUpdateCallback implements TaskCallback
{
    final UserShopAddProductActivity activity;

    ProductUpdateCallback(UserShopAddProductActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void execute()
        throws CodedException
    {
        // imageMd5 is recomputed before updateProduct reads it.
        this.activity.computeImageMd5();
        ProductService.getInstance(this.activity.dialogContext).updateProduct(this.activity.productId, this.activity.productName, this.activity.imageMd5, this.activity.feature, this.activity.brand, this.activity.color, this.activity.material, this.activity.salePrice, this.activity.discountPrice);
        return;
    }

    public void onError(CodedException error)
    {
        // Errors end here with no dialog.
        return;
    }

    public void onSuccess()
    {
        // The dialog's only button, handled by ProductUpdateOkListener, finishes the activity.
        new AlertDialog.Builder(this.activity.dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage("提交成功").setNegativeButton("确定", new ProductUpdateOkListener(this)).show();
        return;
    }
}
