/*
 * Submits a new product for the activity's infoId and, on success, asks in a dialog whether to add
 * another.
 */
package com.talrevio.guilin.ui;

import android.app.AlertDialog;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.ProductService;
import com.talrevio.guilin.utility.CodedException;

class ProductSubmitCallback implements TaskCallback
{
    final UserShopAddProductActivity activity;

    ProductSubmitCallback(UserShopAddProductActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void execute()
        throws CodedException
    {
        // computeImageMd5 has to run first, because addProduct reads imageMd5 straight afterwards.
        this.activity.computeImageMd5();
        ProductService.getInstance(this.activity.dialogContext).addProduct(this.activity.infoId, this.activity.productName, this.activity.imageMd5, this.activity.feature, this.activity.brand, this.activity.color, this.activity.material, this.activity.salePrice, this.activity.discountPrice);
        return;
    }

    public void onError(CodedException error)
    {
        // Failures end here, so no dialog appears and the form keeps its values.
        return;
    }

    public void onSuccess()
    {
        // Continue clears the form through ProductContinueListener; cancel finishes the activity
        // through ProductCancelListener.
        new AlertDialog.Builder(this.activity.dialogContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage("提交成功，是否继续添加？").setPositiveButton("继续添加", new ProductContinueListener(this)).setNegativeButton("取消", new ProductCancelListener(this)).show();
        return;
    }
}
