/*
 * Offers the star levels and returns the chosen one to the launching activity. When the activity
 * is created, it reads the current star id from the intent extras, loads the levels from
 * StarLevelOptions into the static stars list read by StarAdapter, and highlights the current one.
 * A click highlights the chosen level, puts its name and id in a result bundle with result code 3
 * and finishes the activity.
 */
package com.talrevio.guilin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrevio.guilin.data.StarLevelOptions;
import com.talrevio.guilin.model.IdLabel;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class StarFragment extends ListFragment{
	private static final int STAR_RESULT_CODE = 3;
	
	/**
	 * Not final, because onActivityCreated replaces it with the list StarLevelOptions returns.
	 */
	static List<IdLabel> stars = new ArrayList<IdLabel>();
	
	StarAdapter adapter;
	
	private int selectedStarId = 0;
	private int selectedModuleId = 0;
	
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
		      Bundle savedInstanceState) {  
		      return inflater.inflate(R.layout.info_list_star_list, null);  
		}
	
	@Override 
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		
		int star_id = stars.get(position).getId();
		// Passes the level's id rather than its position, matching how onActivityCreated passes
		// selectedStarId.
		adapter.setSelectedIndex(star_id);
		adapter.notifyDataSetInvalidated();
		
		Intent intent = new Intent();
		Bundle values = new Bundle();
		values.putString("selectStarName", stars.get(position).getName());
		values.putInt("selectStarId", stars.get(position).getId());
		intent.putExtras(values); 
		getActivity().setResult(STAR_RESULT_CODE, intent);
		// finish comes after setResult so the result reaches the launching activity.
		getActivity().finish();
	}
	
	
	@Override 
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState); 
		
	    Bundle values = getActivity().getIntent().getExtras();
	     
     	if(values != null)
     	{
     		// getInt yields 0 when the key is absent, and 0 is then used as the highlighted id.
     		selectedStarId = values.getInt("selectStarId");
     		selectedModuleId = values.getInt("selectModuleId");
     	}
     	
     	// Loaded on every creation, whatever the extras contain.
     	stars = StarLevelOptions.getStarLevels();
        
        adapter = new StarAdapter(this); 
        adapter.setSelectedIndex(selectedStarId);
        setListAdapter(adapter);  
        
	} 
}
