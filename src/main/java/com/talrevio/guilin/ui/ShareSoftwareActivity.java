/*
 * Shows the fixed entries of ShareMenu.items in the list inherited from ClassListActivity, with
 * the command button hidden. It loads them through a ProgressController that runs
 * InitSoftwareCallback against listView, and item taps go to SoftwareItemClickListener.
 */
package com.talrevio.guilin.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.talrevio.guilin.app.ProgressController;
import com.talrevio.guilin.config.ShareMenu;
import com.talrevio.nanning.R;
import com.mobclick.android.MobclickAgent;

import java.util.Arrays;

public class ShareSoftwareActivity extends ClassListActivity
{

    String     shareText;
    Context context;
    private Context           dialogContext;

    private void loadSoftwareList()
    {
        // Reads dialogContext for the progress dialog and context for the loading string, so
        // onCreate assigns both before super.onCreate.
        new ProgressController(dialogContext, "初始化数据",
                context.getResources().getString(R.string.loading),
                "初始化数据失败。", "", false, true, true,
                listView, new InitSoftwareCallback(this)).start();
    }

    @Override
    public void init()
    {
        titleView.setText("分享软件");
        commandButton.setVisibility(View.GONE);
        // Arrays.asList is fixed-size and backed by ShareMenu.items, so entries cannot be added or
        // removed through listItems.
        listItems = Arrays.asList(ShareMenu.items);
        // The items and click listener are set before super.init() runs, and the load starts only
        // after it returns.
        listView.setOnItemClickListener(new SoftwareItemClickListener(this));
        super.init();
        loadSoftwareList();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn_back:
            finish();
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        context = this;
        // Dialogs are hosted on the parent activity when there is one.
        if (getParent() != null)
        {
            dialogContext = getParent();
        }
        else
        {
            dialogContext = this;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        MobclickAgent.onResume(context);
        super.onResume();
    }

}
