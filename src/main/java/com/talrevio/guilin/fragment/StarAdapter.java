/*
 * Feeds a list view with the star levels in the static list StarFragment.stars, one row per entry.
 * It marks the row whose id equals the stored selection. Count, items and rows all read that
 * shared list directly, so it must be filled before the list asks for rows, and the adapter must
 * be notified when it changes.
 */
package com.talrevio.guilin.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrevio.guilin.model.IdLabel;
import com.talrevio.nanning.R;

class StarAdapter extends BaseAdapter {

    final StarFragment fragment;
    /**
     * Compared with each IdLabel id, not with the row position. The default of -1 leaves every row
     * unmarked unless an entry has id -1.
     */
    private int selectedIndex = -1;

    StarAdapter(StarFragment starFragment) {
        fragment = starFragment;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    @Override
    public int getCount() {
        return StarFragment.stars.size();
    }

    @Override
    public Object getItem(int position) {
        return StarFragment.stars.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IdLabel star = (IdLabel) StarFragment.stars.get(position);
        View view = convertView;
        // A recycled row keeps its old look, so both branches below must reset the background and
        // the marker.
        if (convertView == null) {
            view =
                    fragment.getActivity().getLayoutInflater().inflate(R.layout.info_list_star_item, null);
        }

        TextView starName = (TextView) view.findViewById(R.id.starName);
        starName.setText(star.getName());

        ImageView starIndexImage = (ImageView) view.findViewById(R.id.starIndexImage);
        RelativeLayout starRl = (RelativeLayout) view.findViewById(R.id.star_rl);

        // The selected star level gets a white background and a visible marker.
        if (selectedIndex == star.getId()) {
            starRl.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            starIndexImage.setVisibility(View.VISIBLE);
        } else {
            starRl.setBackgroundColor(fragment.getResources().getColor(R.color.info_list_frm_left_bg));
            starIndexImage.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
