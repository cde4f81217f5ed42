/*
 * Loads the detail record for the activity's infoId into activity.info, then calls
 * updateModeViews. On failure the trace is only printed, so updateModeViews is not called and info
 * keeps its earlier value.
 */
package com.talrevio.guilin.ui;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.data.OpenDetailService;
import com.talrevio.guilin.utility.CodedException;

class ProductLoadCallback implements TaskCallback
{
    final UserShopAddProductActivity activity;

    ProductLoadCallback(UserShopAddProductActivity activity)
    {
        this.activity = activity;
        return;
    }

    public void execute()
        throws CodedException
    {
        this.activity.info = OpenDetailService.getInstance(this.activity.dialogContext).getDetail(String.valueOf(this.activity.infoId));
        return;
    }

    public void onError(CodedException error)
    {
        error.printStackTrace();
        return;
    }

    public void onSuccess()
    {
        this.activity.updateModeViews();
        return;
    }
}
