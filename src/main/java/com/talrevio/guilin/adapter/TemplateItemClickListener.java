/*
 * Opens the detail screen for an info entry when tapped. It reads the ModuleID, ClassID, InforID
 * and TemplateID fields as ints through JsonUtil.getIntOrZero and passes them, with empty strings,
 * 0.0 and null, to CommonInfoManager.openDetail under the adapter's context.
 */
package com.talrevio.guilin.adapter;

import android.view.View;

import com.talrevio.guilin.data.CommonInfoManager;
import com.talrevio.guilin.utility.JsonUtil;

import org.json.JSONObject;

class TemplateItemClickListener implements View.OnClickListener {
    private final JSONObject info;
    final IndexInfoListAdapter adapter;


    TemplateItemClickListener(IndexInfoListAdapter adapter, JSONObject info) {
        this.adapter = adapter;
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
