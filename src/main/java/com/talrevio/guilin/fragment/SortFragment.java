/*
 * Offers the sort options for a module and returns the chosen one to the launching activity. When
 * the activity is created, it reads the current sort id and module id from the intent extras. It
 * asks SortOptions for that module's options, stores them in the static sorts list read by
 * SortAdapter, and highlights the current option. A click highlights the chosen option, puts its
 * name and id in a result bundle with result code 2 and finishes the activity.
 */
package com.talrevio.guilin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrevio.guilin.data.SortOptions;
import com.talrevio.guilin.model.CodeName;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class SortFragment extends ListFragment{
	private static final int SORT_RESULT_CODE = 2;
	/**
	 * Not final, because onActivityCreated replaces the whole list object with the one SortOptions
	 * returns.
	 */
	static List<CodeName> sorts = new ArrayList<CodeName>();
	SortAdapter adapter;
	
	private int selectedSortId = 0;
	private int selectedModuleId = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_list_sort_list, null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);

		int sort_id = sorts.get(position).getId();
		// Passes the option's id rather than its position, the same as onActivityCreated does with
		// selectedSortId.
		adapter.setSelectedIndex(sort_id);
		adapter.notifyDataSetInvalidated();
		
		Intent intent = new Intent();
		Bundle values = new Bundle();
		values.putString("selectSortName", sorts.get(position).getName());
		values.putInt("selectSortId", sorts.get(position).getId());
		intent.putExtras(values); 
		// The result is set before finish so it is delivered when the activity closes.
		getActivity().setResult(SORT_RESULT_CODE, intent);
		getActivity().finish();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle values = getActivity().getIntent().getExtras();

		if (values != null) {
			// Both ids default to 0 when absent, in which case the options for module id 0 are
			// loaded.
			selectedSortId = values.getInt("selectSortId");
			selectedModuleId = values.getInt("selectModuleId");
		}
		
		sorts = SortOptions.getSortOptionsByType(selectedModuleId);

		adapter = new SortAdapter(this);
		adapter.setSelectedIndex(selectedSortId);
		setListAdapter(adapter);

	}
}
