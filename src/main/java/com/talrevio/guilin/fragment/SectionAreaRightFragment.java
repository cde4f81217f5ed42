/*
 * Lists the section areas the host passes in through updateSections and returns a pick to the
 * launching activity. A click puts the area's name, id and parent id in a result bundle, sets
 * result code 0 and finishes the activity. The list is static and shared with
 * SectionAreaRightAdapter. The adapter exists only after onActivityCreated, so updateSections must
 * be called after that.
 */
package com.talrevio.guilin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrevio.guilin.model.SectionArea;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class SectionAreaRightFragment extends ListFragment {
	private static final int SECTION_RESULT_CODE = 0;
	static final List<SectionArea> sections = new ArrayList<SectionArea>();
	SectionAreaRightAdapter adapter;
	
	int selectedSectionAreaId = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_list_sectionarea_right_list, null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		Intent intent = new Intent();
		Bundle values = new Bundle();
		values.putString("selectSectionName", sections.get(position).getSectionAreaName());
		values.putInt("selectSectionAreaId", sections.get(position).getSectionAreaId());
		// "selectPareId" is the key SectionAreaLeftFragment reads its preselected parent from.
		values.putInt("selectPareId", sections.get(position).getParentId());
		intent.putExtras(values); 
		getActivity().setResult(SECTION_RESULT_CODE, intent);
		getActivity().finish();
	}
	
	/**
	 * The highlight is keyed on parentId, so parentId 4 colors the row of area 4. The given list's
	 * contents are copied into the static list before the redraw.
	 */
	public void updateSections(List<SectionArea> displayedSection, int selectedSectionId, int parentId){  
		selectedSectionAreaId = parentId;
		sections.clear();  
		sections.addAll(displayedSection);
		adapter.notifyDataSetChanged();  
    }
	
	@Override 
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState); 
		getListView().setDivider(null);
        // Created here, so updateSections fails on a null adapter if it is called before
        // onActivityCreated.
        adapter = new SectionAreaRightAdapter(this);  
        setListAdapter(adapter);  
        
	} 
}
