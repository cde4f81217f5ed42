/*
 * Backs a gallery with one view per element of a JSON array, where each element carries an
 * InfoList array shown in a nested ListView. getView reuses a recycled view only when its id
 * matches the gallery item layout, and keeps the nested list in a GalleryViewHolder stored as the
 * view's tag. For each element it builds a fresh IndexInfoListAdapter over the InfoList, then
 * stretches the nested list to the height of all its entries so the list does not scroll on its
 * own.
 */
package com.talrevio.guilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talrevio.guilin.ui.MyGallery;
import com.talrevio.guilin.utility.JsonUtil;
import com.talrevio.nanning.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private JSONArray data;

    private MyGallery gallery;

    public GalleryAdapter(Context context, MyGallery gallery, JSONArray data) {
        this.context = context;
        this.data = data;
        this.gallery = gallery;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Adds up the heights of all entries measured with unspecified constraints, then the gaps
     * between them; for example, three 100 px entries with a 2 px divider give 300 + 2 × 2 = 304
     * px. lv_left.getCount() counts the gaps, so the adapter must already be set on the list, as
     * getView does.
     */
    private void setListViewHeight(IndexInfoListAdapter adapter, ListView lv_left) {
        int totalHeight = 0;
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            //adapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, lv_left);
            listItem.measure(0, 0); //计算子项View的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = lv_left.getLayoutParams();
        params.height = totalHeight + (lv_left.getDividerHeight() * (lv_left.getCount() - 1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        lv_left.setLayoutParams(params);
    }

    @Override
    public int getCount() {
        return this.data.length();
    }

    @Override
    public Object getItem(int position) {
        // An index outside the array makes getJSONObject throw; the exception is swallowed and
        // null is returned.
        JSONObject res = null;
        try {
            res = this.data.getJSONObject(position);
        } catch (Exception ex) {
        }
        return res;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View res = convertView;
        if (res == null || res.getId() != R.id.index_info_list_gallery_item) {
            convertView = this.inflater.inflate(R.layout.index_info_list_gallery_item, parent, false);
        }
        GalleryViewHolder holder = (GalleryViewHolder) convertView.getTag();

        if (holder == null) {
            holder = new GalleryViewHolder(this);

            convertView.setTag(holder);

            holder.listView = (ListView) convertView.findViewById(R.id.index_info_list_gallery_item_lv);
        }

        JSONObject item = JsonUtil.getJsonObjectAt(data, position);
        if (item != null) {
            JSONArray infoList = JsonUtil.getJsonArray(item, "InfoList");
            IndexInfoListAdapter listAdapter = new IndexInfoListAdapter(context, infoList);
            holder.listView.setAdapter(listAdapter);
            setListViewHeight(listAdapter, holder.listView);
        }
        return convertView;
    }
}
