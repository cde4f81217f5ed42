/*
 * Lets the user pick one of a parent class's child classes and returns the pick as an activity
 * result. When the activity is created, it reads the parent and class ids from the intent extras.
 * If no positive parent id is given, it takes the parent from the repository record of the class.
 * It then loads that parent's children into a static list read by InfoClassAdapter and highlights
 * the current class. A click highlights the row, sends the name, ids and module id back with
 * result code 6 and finishes the activity.
 */
package com.talrevio.guilin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talrevio.guilin.data.ClassInfoRepository;
import com.talrevio.guilin.model.InfoClass;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class InfoClassFragment extends ListFragment {
	private static final int CLASS_RESULT_CODE = 6;
	/**
	 * Not final, because onActivityCreated replaces it with the repository's result. If loading
	 * throws, it keeps its previous contents.
	 */
	static List<InfoClass> classes = new ArrayList<InfoClass>();
	private InfoClassAdapter adapter;
	
	/**
	 * Any value of 0 or less makes onActivityCreated look the parent up from the class record.
	 */
	private int parentClassId = 0;
	private int classId = 0;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.info_list_star_list, null);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		l.setItemChecked(position, true);
		
		int calss_id = classes.get(position).getClassId();
		// The highlight is updated before the activity finishes.
		adapter.setSelectedId(calss_id);
		adapter.notifyDataSetInvalidated();
		
		Intent intent = new Intent();
		Bundle values = new Bundle();
		values.putString("selectCategoryName", classes.get(position).getClassName());
		values.putInt("selectCategoryId", classes.get(position).getClassId());
		// The class's parent id is returned under the same keys the category picker uses.
		values.putInt("selectCategoryPareId", classes.get(position).getParentClassId());
		values.putInt("selectModuleId", classes.get(position).getModuleId());
		intent.putExtras(values); 
		getActivity().setResult(CLASS_RESULT_CODE, intent);
		getActivity().finish();
	}
	
	@Override 
	public void onActivityCreated(Bundle savedInstanceState) { 
		super.onActivityCreated(savedInstanceState); 
		
	    Bundle values = getActivity().getIntent().getExtras();
	     
     	if(values != null)
     	{
     		parentClassId = values.getInt("parent_class_id");
     		// The key must match exactly the one the launcher writes, "calss_id".
     		// CategoryRightFragment writes that key when it starts InfoListActivity.
     		classId = values.getInt("calss_id");
     	}
     	
     	// Without a parent id, derive it from the selected class
     	if (parentClassId <= 0) {
 			// Example: with parent_class_id absent (0) and calss_id 12, whose record has parent 4,
 			// the children of 4 are loaded. If the lookup fails or finds nothing, parentClassId
 			// stays as it was.
 			try {
 				InfoClass classInfo = ClassInfoRepository.getInstance(getActivity()).findById(classId);
 				if (classInfo != null) {
 					parentClassId = classInfo.getParentClassId();
 				}
 			} catch (Exception e) {
 				e.printStackTrace();
 			}
 		}
     	
     	
     	try {
 			// If this throws, the error is printed and classes keeps its previous list.
 			classes = ClassInfoRepository.getInstance(getActivity()).getChildren(parentClassId);
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
        
        adapter = new InfoClassAdapter(this); 
        // Highlights the class named in the intent, not a position.
        adapter.setSelectedId(classId);
        setListAdapter(adapter);  
        
	} 

}
