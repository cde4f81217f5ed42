/*
 * Feeds a list view with the sort options in the static list SortFragment.sorts, one row per
 * entry. It marks the row whose id equals the stored selection. Count, items and rows all read
 * that shared list directly, so it must be filled before the list asks for rows, and the adapter
 * must be notified when it changes.
 */
package com.talrevio.guilin.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.model.CodeName;
import com.talrevio.nanning.R;

class SortAdapter extends BaseAdapter {

    final SortFragment fragment;
    /**
     * Compared with each CodeName id, not with the row position. The default of -1 leaves every
     * row unmarked unless an entry has id -1.
     */
    private int selectedIndex = -1;

    SortAdapter(SortFragment sortFragment) {
        fragment = sortFragment;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return SortFragment.sorts.size();
    }

    @Override
    public Object getItem(int position) {
        return SortFragment.sorts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CodeName sort = (CodeName) SortFragment.sorts.get(position);
        View view = convertView;
        // A recycled row keeps its old look, so both branches below must reset the background and
        // the marker.
        if (convertView == null) {
            view =
                    fragment.getActivity().getLayoutInflater().inflate(R.layout.info_list_sort_item, null);
        }

        TextView sortName = (TextView) view.findViewById(R.id.sortName);
        sortName.setText(sort.getName());

        ImageView sortIndexImage = (ImageView) view.findViewById(R.id.sortIndexImage);
        RelativeLayout sortRl = (RelativeLayout) view.findViewById(R.id.sort_rl);

        // The selected sort gets a white background and a visible marker.
        if (selectedIndex == sort.getId()) {
            sortRl.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            sortIndexImage.setVisibility(View.VISIBLE);
        } else {
            sortRl.setBackgroundColor(fragment.getResources().getColor(R.color.info_list_frm_left_bg));
            sortIndexImage.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
