/*
 * Lists the categories the host passes in through updateCategories and handles a pick in one of
 * two ways. After setContext has been called, a click starts InfoListActivity with the module,
 * category id and category name as extras. Otherwise the click sends the choice back as a result
 * bundle and finishes the activity. Both paths find the module id and name by searching the full
 * category list for the top-level category whose id is the clicked item's parent id. The lists are
 * static and shared with CategoryRightAdapter, and updateCategories needs the adapter that
 * onActivityCreated creates.
 */
package com.talrevio.guilin.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrevio.guilin.model.Category;
import com.talrevio.guilin.ui.InfoListActivity;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryRightFragment extends ListFragment {
	/**
	 * Passed to setResult. The other pickers in this package use 0 (section area), 2 (sort), 3
	 * (star) and 6 (class).
	 */
	private static final int CATEGORY_RESULT_CODE = 1;
	static final List<Category> displayedCategories = new ArrayList<Category>();
	/**
	 * The full category list, kept only to look up the module id and name for the clicked item's
	 * parent.
	 */
	private static final List<Category> allCategories = new ArrayList<Category>();
	CategoryRightAdapter adapter;
	
	private Context context;
	/**
	 * Decides which click path runs. Only setContext sets it, and nothing resets it.
	 */
	private boolean directLaunch = false;
	/**
	 * The adapter compares this against each row's category id to choose the highlight color.
	 */
	int selectedParentId = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_list_category_right_list, null);
	}
	// Once a context is set, clicks open the info list directly instead of returning a result
	public void setContext(Context context){
		this.directLaunch = true;
		this.context = context;
	}
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		// Set together with context by setContext, so context is never null on this path.
		if(this.directLaunch){
			Intent intent = new Intent(context, InfoListActivity.class);
			
			// Example: a clicked child with parent id 5, where the top-level category with id 5
			// has module id 2, sends moduleID 2 and that category's name.
			intent.putExtra("moduleID", findModuleId(displayedCategories.get(position).getParentId()));
			intent.putExtra("moduleName", findModuleName(displayedCategories.get(position).getParentId()));
			intent.putExtra("calss_id", displayedCategories.get(position).getCategoryId());
			intent.putExtra("class_name", displayedCategories.get(position).getCategoryName());
			intent.putExtra("class_alert_msg", "");
    		
			context.startActivity(intent);
		}else{
			Intent intent = new Intent();
			
			Bundle values = new Bundle();
			values.putString("selectCategoryName", displayedCategories.get(position).getCategoryName());
			values.putInt("selectCategoryId", displayedCategories.get(position).getCategoryId());
			values.putString("selectCategorySectionAreaID", displayedCategories.get(position).getSectionAreaId());
			// "selectCategoryPareId" is the key CategoryLeftFragment reads as its preselected
			// parent from the intent extras.
			values.putInt("selectCategoryPareId", displayedCategories.get(position).getParentId());
			values.putInt("selectModuleId", findModuleId(displayedCategories.get(position).getParentId()));
			values.putString("selectModuleName", findModuleName(displayedCategories.get(position).getParentId()));
			
			intent.putExtras(values); 
			// The result must be set before finish so it is delivered when the activity closes.
			getActivity().setResult(CATEGORY_RESULT_CODE, intent);
			getActivity().finish();
		}
	}
		
	/**
	 * Copies the contents of both given lists into the static lists, then redraws. adapter is
	 * created only in onActivityCreated, so calling this earlier fails on a null adapter.
	 */
	public void updateCategories(List<Category> allCategories, List<Category> filterCategories, int selectedCategoryId, int selectedParentId){  
        this.selectedParentId = selectedParentId;
		displayedCategories.clear();  
		displayedCategories.addAll(filterCategories);
		
		CategoryRightFragment.allCategories.clear();
		CategoryRightFragment.allCategories.addAll(allCategories);
		adapter.notifyDataSetChanged();  
    }
	// Name of the top-level category with the given id, or "" if none matches
	private String findModuleName(int parentId){
		String moduleName = "";
		// Scans the whole list without stopping early, so when several entries match, the last one
		// wins.
		for(int i=0, count=allCategories.size(); i<count; i++){
			moduleName = (allCategories.get(i).getCategoryId() == parentId 
					&& allCategories.get(i).getParentId() == 0
					)?allCategories.get(i).getCategoryName():moduleName;
		}
		return moduleName;
	}
	
	// Module id of the top-level category with the given id, or 0 if none matches
	private int findModuleId(int parentId){
		int moduleId = 0;
		// Uses the same scan as findModuleName, with the last match winning.
		for(int i=0, count=allCategories.size(); i<count; i++){
			moduleId = (allCategories.get(i).getCategoryId() == parentId 
					&& allCategories.get(i).getParentId() == 0
					)?allCategories.get(i).getModuleId():moduleId;
		}
		return moduleId;
	}
	
	@Override 
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState); 
		// Removes the divider lines between rows.
		getListView().setDivider(null);
        // updateCategories depends on this adapter, so it works only after this point.
        adapter = new CategoryRightAdapter(this);  
        setListAdapter(adapter);  
        
	} 
	
}
