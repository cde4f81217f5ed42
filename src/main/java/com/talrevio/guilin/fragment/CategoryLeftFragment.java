/*
 * Shows top-level categories in a left-hand list and reports clicks to the hosting activity. When
 * the activity is created, it reads a serialized category list and a preselected parent id from
 * the launching intent's extras. It keeps only the categories with parent id 0, in a static list
 * that CategoryLeftAdapter reads, and picks which id is highlighted. A click highlights that row,
 * redraws the list and passes the category and module ids to the activity, which onAttach requires
 * to implement CategoryClickListener.
 */
package com.talrevio.guilin.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrevio.guilin.model.Category;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryLeftFragment extends ListFragment{
	
	/**
	 * Static, so every instance shares it and it outlives the fragment. It is cleared only when
	 * the intent has extras.
	 */
	static final List<Category> categories = new ArrayList<Category>();
	
	CategoryLeftAdapter adapter;
	
	CategoryClickListener listener;
	
	/**
	 * 0 means no preselected parent.
	 */
	private int selectedParentId = 0;
	
	/**
	 * Appends the items with parent id 0 and keeps their input order, without clearing first. The
	 * caller does the clearing. For example, parent ids [0, 3, 0] add the first and third items.
	 */
	private void filterTopLevel(List<Category> lists){
		for(int i=0, count=lists.size(); i<count; i++){
			if(lists.get(i).getParentId() == 0){
				categories.add(lists.get(i));
			}
		}
	}
	@Override  
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  
		      Bundle savedInstanceState) {  
		      return inflater.inflate(R.layout.info_list_category_left_list, null);  
		}
	
	@Override
	public void onAttach(Activity activity)
	{
	    super.onAttach(activity);
	    try
	    {
	    	// Any failed cast is rethrown as a ClassCastException that includes the activity's
	    	// string form.
	    	listener = (CategoryClickListener) activity;
	    }
	    catch (Exception e)
	    {
	        throw new ClassCastException(activity.toString() + "must implement OnFragmentItemClickListener");
	    }
	}
	
	@Override 
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		int categoryid = categories.get(position).getCategoryId();
		int moduleId = categories.get(position).getModuleId();
		// Selection is tracked by category id, not by position. Invalidating rebinds every row,
		// which removes the old highlight.
		adapter.setSelectedId(categoryid);
		adapter.notifyDataSetInvalidated();
		
		// listener was set in onAttach, which runs before the list can be clicked.
		listener.onCategoryClicked(categoryid, moduleId);
		
	}
	
	@Override 
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState); 
		
	    // Extras can be null. In that case the static list keeps whatever an earlier instance left
	    // in it.
	    Bundle values = getActivity().getIntent().getExtras();
	     
     	if(values != null){
     		categories.clear();
     		// The value under "categoryList" is cast to a List of Category without a check.
     		filterTopLevel((List<Category>)values.getSerializable("categoryList"));
     		// getInt yields 0 when the key is absent, which is the same as having no preselection.
     		selectedParentId = values.getInt("selectCategoryPareId");
     		
     	}
     	
     	// Without a preselected parent, the first top-level category is selected
     	if(selectedParentId == 0 && categories.size()>0){
     		selectedParentId = categories.get(0).getCategoryId();
     	}
     	
        // The adapter is built after the list is filled and the selection is chosen, so the first
        // draw already shows the highlight.
        adapter = new CategoryLeftAdapter(this);
        adapter.setSelectedId(selectedParentId);
        setListAdapter(adapter);  
        
	} 
	
}
