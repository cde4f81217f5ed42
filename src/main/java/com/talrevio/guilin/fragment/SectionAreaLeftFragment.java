/*
 * Shows top-level section areas in a left-hand list and reports clicks to the host through
 * SectionAreaClickListener. When the activity is created, it fills a static list of top-level
 * areas from the intent's "sectionList". It then fills the visible list with all of them, or, when
 * a comma-separated id string is given, with only the top-level areas that string names. The
 * highlighted row is the first id in that string, otherwise the "selectPareId" extra, otherwise
 * the first top-level area. A click highlights the row and passes its id to the activity.
 */
package com.talrevio.guilin.fragment;

import android.app.Activity;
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

public class SectionAreaLeftFragment extends ListFragment{
	
	/**
	 * Static and shared. It is cleared only when the intent has extras.
	 */
	private static final List<SectionArea> topSectionAreas = new ArrayList<SectionArea>();
	
	/**
	 * The subset actually shown. SectionAreaLeftAdapter reads it directly.
	 */
	static final List<SectionArea> visibleSectionAreas = new ArrayList<SectionArea>();
	
	SectionAreaLeftAdapter adapter;
	
	SectionAreaClickListener listener;
	
	private int selectedPareId = 0;
	/**
	 * Comma-separated area ids such as "4,9". An empty string shows every top-level area.
	 */
	private String selectedSectionAreaIds = "";
	
	/**
	 * Appends the areas with parent id 0 without clearing first. The caller clears.
	 */
	private void filterTopLevel(List<SectionArea> lists){
		for(int i=0, count=lists.size(); i<count; i++){
			if(lists.get(i).getParentId() == 0)
				topSectionAreas.add(lists.get(i));
		}
	}
	
	// Shows only the top-level areas whose ids appear in the comma-separated list
	private void filterBySelectedIds(String sectionAreaIds){
		// The order follows the id string, not the source list: "9,4" with top-level areas 4 and 9
		// gives [9, 4]. An id listed twice is added twice, and ids with no match are skipped.
		// Integer.parseInt throws NumberFormatException on any piece that is not a bare integer,
		// such as " 9".
		if(sectionAreaIds.length()>0){
			String[] selectedIds = sectionAreaIds.split(",");
			for(String id : selectedIds){
				int currId = Integer.parseInt(id);
				int topCount = topSectionAreas.size();
				if(topCount > 0){
					for(int i=0; i<topCount; i++){
						if(currId == topSectionAreas.get(i).getSectionAreaId() && topSectionAreas.get(i).getParentId() == 0){
							visibleSectionAreas.add(topSectionAreas.get(i));
						}
					}
				}
			}
		}
	}
	
	// The first id of the comma-separated list becomes the selected parent
	private void parseSelectedPareId(){
		// Example: "7,3" sets selectedPareId to 7, which replaces the value read from
		// "selectPareId".
		if(selectedSectionAreaIds.length()>0){
			String[] selectedIds = selectedSectionAreaIds.split(",");
			if(selectedIds.length > 0){
				selectedPareId = Integer.parseInt(selectedIds[0]);
			}
		}
	}
	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
		      Bundle savedInstanceState) {  
		      return inflater.inflate(R.layout.info_list_sectionarea_left_list, null);  
		}
	
	@Override
	public void onAttach(Activity activity)
	{
	    super.onAttach(activity);
	    try
	    {
	    	listener = (SectionAreaClickListener) activity;
	    }
	    catch (Exception e)
	    {
	        throw new ClassCastException(activity.toString() + "must implement OnFragmentItemClickListener");
	    }
	}
	
	@Override 
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		// Selection is tracked by area id. Invalidating rebinds every row so the old highlight
		// clears.
		int sectionareaid = visibleSectionAreas.get(position).getSectionAreaId();
		adapter.setSelectedId(sectionareaid);
		adapter.notifyDataSetInvalidated();
		
		// listener was set in onAttach, before any click can happen.
		listener.onSectionAreaClicked(sectionareaid);
		
	}
	
	@Override 
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState); 
		
	    Bundle values = getActivity().getIntent().getExtras();
	     
     	if(values != null){
     		topSectionAreas.clear();
     		visibleSectionAreas.clear();
     		// The value under "sectionList" is cast to a List of SectionArea without a check.
     		filterTopLevel((List<SectionArea>)values.getSerializable("sectionList"));
     		selectedPareId = values.getInt("selectPareId");
     		selectedSectionAreaIds = values.getString("selectCategorySectionAreaID");
     	}
     	
     	// Runs after the extras are read, so a non-empty id string takes priority over the
     	// "selectPareId" extra.
     	parseSelectedPareId();
     	// This fallback applies only when both sources gave 0.
     	if(selectedPareId == 0 && topSectionAreas.size()>0){
     		selectedPareId = topSectionAreas.get(0).getSectionAreaId();
     	}
     	
     	if(selectedSectionAreaIds == "" || selectedSectionAreaIds.length() == 0 || selectedSectionAreaIds.equalsIgnoreCase(null)){
     		visibleSectionAreas.addAll(topSectionAreas);
     	}else{
     		filterBySelectedIds(selectedSectionAreaIds);
     	}
     	
        // The adapter is created after the visible list and the selection are settled, so the
        // first draw is already correct.
        adapter = new SectionAreaLeftAdapter(this);
        adapter.setSelectedId(selectedPareId);
        setListAdapter(adapter);  
        
	} 
	
}
