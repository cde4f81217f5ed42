/*
 * Prepares the add-product activity for another entry after a successful submit: switches back to
 * edit mode and clears the inputs together with their saved values.
 */
package com.talrevio.guilin.ui;

import android.content.DialogInterface;

import com.talrevio.nanning.R;

class ProductContinueListener implements DialogInterface.OnClickListener
{
    final ProductSubmitCallback callback;

    ProductContinueListener(ProductSubmitCallback callback)
    {
        this.callback = callback;
        return;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.callback.activity.switchToEdit();
        // Both the edit boxes and the fields that ProductSubmitCallback sends are cleared; both
        // prices return to 0.0 and the preview shows the empty placeholder image.
        this.callback.activity.nameEdit.setText("");
        this.callback.activity.featureEdit.setText("");
        this.callback.activity.brandEdit.setText("");
        this.callback.activity.colorEdit.setText("");
        this.callback.activity.materialEdit.setText("");
        this.callback.activity.priceEdit.setText("");
        this.callback.activity.discountEdit.setText("");
        this.callback.activity.productName = "";
        this.callback.activity.feature = "";
        this.callback.activity.brand = "";
        this.callback.activity.color = "";
        this.callback.activity.material = "";
        this.callback.activity.salePrice = 0.0;
        this.callback.activity.discountPrice = 0.0;
        this.callback.activity.previewImage.setImageResource(R.drawable.pic_empty);
        return;
    }
}
