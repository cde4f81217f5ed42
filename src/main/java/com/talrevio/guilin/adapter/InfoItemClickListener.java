/*
 * Opens the detail screen for one info entry when its view is tapped. It reads the ModuleID,
 * ClassID, InforID and TemplateID fields as ints through JsonUtil.getIntOrZero and hands them to
 * CommonInfoManager.openDetail, along with empty strings, 0.0 and null, using the adapter's
 * context.
 */
package com.talrevio.guilin.adapter;

import android.view.View;

import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.JsonUtil;

import org.json.JSONObject;

class InfoItemClickListener implements View.OnClickListener {
    private final JSONObject info;
    final IndexInfoListAdapter adapter;

    InfoItemClickListener(IndexInfoListAdapter indexInfoListAdapter, JSONObject info) {
        this.adapter = indexInfoListAdapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        int module = JsonUtil.getIntOrZero(info, "ModuleID");
        int classId = JsonUtil.getIntOrZero(info, "ClassID");
        int infoId = JsonUtil.getIntOrZero(info, "InforID");
        int template = JsonUtil.getIntOrZero(info, "TemplateID");
        CommonInfoManager.getInstance(adapter.context).openDetail(module, classId, infoId, template, "", "", 0.0, null);
    }
}
