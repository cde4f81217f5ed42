/*
 * Receives the result of the Sina weibo authorization dialog for NewsShareActivity. Completion
 * starts a ProgressController that runs WeiboLoginTask with the returned bundle to finish the
 * login, and cancellation shows a short toast. Dialog errors and weibo exceptions both build an
 * alert dialog with the error message and show it through DelayedDialog with a 2000 ms argument.
 */
package com.talrevio.guilin.ui;

import android.os.Bundle;
import android.widget.Toast;

import com.weibo.net.DialogError;
import com.weibo.net.WeiboDialogListener;
import com.weibo.net.WeiboException;

import com.talrevio.guilin.app.ProgressController;

class WeiboAuthListener implements WeiboDialogListener
{
    final NewsShareActivity activity;

    WeiboAuthListener(NewsShareActivity newssharedetailactivity)
    {
        activity = newssharedetailactivity;
    }


    public void onCancel()
    {
        Toast.makeText(activity.context, "\u5FAE\u535A\u767B\u9646\u5DF2\u53D6\u6D88", Toast.LENGTH_SHORT).show();
    }

    public void onComplete(Bundle bundle)
    {
        (new ProgressController(activity.context, "\u5904\u7406\u9A8C\u8BC1", "\u6B63\u5728\u5904\u7406...", "", true, new WeiboLoginTask(this, bundle))).start();
    }

    public void onError(DialogError e)
    {
        DelayedDialog dd = new DelayedDialog((new android.app.AlertDialog.Builder(activity.context)).setTitle("\u5FAE\u535A\u767B\u9646\u5931\u8D25").setIcon(0x1080027).setMessage(e.getMessage()).create());
        // onWeiboException builds the same alert, so both failure paths look the same to the user.
        dd.show(2000L);
    }

    public void onWeiboException(WeiboException e)
    {
        e.printStackTrace();
        DelayedDialog dd = new DelayedDialog((new android.app.AlertDialog.Builder(activity.context)).setTitle("\u5FAE\u535A\u767B\u9646\u5931\u8D25").setIcon(0x1080027).setMessage(e.getMessage()).create());
        dd.show(2000L);
    }
}
