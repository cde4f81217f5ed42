/*
 * Shows a two-pane section area picker. onCreate copies the area list and the selection from the
 * intent extras into static lists and adds a left and a right list fragment. The first id of a
 * comma-separated category id string then overrides the passed parent. onResume, and each
 * onSectionAreaClicked call, rebuild the right pane with the children of one parent, falling back
 * to the first top-level area (parent id 0). A touch that no child view consumes closes the
 * activity.
 */
package com.talrevio.guilin.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.talrevio.guilin.fragment.SectionAreaClickListener;
import com.talrevio.guilin.fragment.SectionAreaLeftFragment;
import com.talrevio.guilin.fragment.SectionAreaRightFragment;
import com.talrevio.guilin.model.SectionArea;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListSectionAreaActivity extends FragmentActivity implements SectionAreaClickListener{
	/**
	 * Static, so these lists are shared by every instance; sectionList is cleared and refilled
	 * whenever onCreate receives extras.
	 */
	private static final List<SectionArea> sectionList = new ArrayList<SectionArea>();
	private static final List<SectionArea> topSectionAreas = new ArrayList<SectionArea>();
	FragmentManager fragmentManager;
	private static final List<SectionArea> filteredSectionAreas = new ArrayList<SectionArea>();
	private int selectSectionAreaId = 0;
	private int selectParentId = 0;
	private String categorySectionAreaIds = "";

	/**
	 * A linear scan that keeps list order; the returned list is the shared static
	 * filteredSectionAreas, so each call replaces what an earlier caller received.
	 */
	private List<SectionArea> filterSectionAreasByParent(int parentId){
		filteredSectionAreas.clear();
		int i , count = sectionList.size();
		for(i = 0; i < count; i++){
			if(sectionList.get(i).getParentId() == parentId){
				filteredSectionAreas.add(sectionList.get(i));
			}			
		}
		return filteredSectionAreas;
	}
	
	
	private void showRightSectionAreas(int parentId){
		// Needs the transaction from initFragments to have run, or the lookup yields null;
		// selectSectionAreaId from the extras is passed as the current selection.
		SectionAreaRightFragment rightFragment = (SectionAreaRightFragment) fragmentManager.findFragmentById(R.id.sectionarea_frm_right_list);
		rightFragment.updateSections(filterSectionAreasByParent(parentId), parentId, selectSectionAreaId);
	}
	
	private void initFragments() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		SectionAreaLeftFragment leftFragment = new SectionAreaLeftFragment();
		fragmentTransaction.add(R.id.sectionarea_frm_left_list, leftFragment);
		
		SectionAreaRightFragment rightFragment = new SectionAreaRightFragment();
		fragmentTransaction.add(R.id.sectionarea_frm_right_list, rightFragment);

		fragmentTransaction.commit();
	}
	
	/**
	 * Takes the first comma-separated entry as the parent id, e.g. "12,40" sets selectParentId to
	 * 12 and replaces the selectPareId value. An empty string leaves it unchanged, and a
	 * non-numeric first entry makes parseInt throw NumberFormatException.
	 */
	private void applySelectedSectionAreaId(){
		if(categorySectionAreaIds.length() > 0){
			String[] ids = categorySectionAreaIds.split(",");
			if(ids.length > 0){
				selectParentId = Integer.parseInt(ids[0]);
			}
		}
	}
	/**
	 * Returns the id of the first area with parent id 0, in list order, or 0 when the list has
	 * none.
	 */
	private int findTopSectionAreaId(){
		topSectionAreas.clear();
		int i , count = sectionList.size();
		for(i = 0; i < count; i++){
			if(sectionList.get(i).getParentId() == 0){
				topSectionAreas.add(sectionList.get(i));
			}			
		}
		
		if(topSectionAreas.size()>0){
			return topSectionAreas.get(0).getSectionAreaId();
		}else{
			return 0;
		}
	}

	@Override
	public void onSectionAreaClicked(int parentId) {
		showRightSectionAreas(parentId);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			sectionList.clear();
			// The extras must hold a serializable list under sectionList, otherwise addAll
			// receives null and throws.
			sectionList.addAll((List<SectionArea>) extras.getSerializable("sectionList"));
			selectSectionAreaId = extras.getInt("selectSectionAreaId");
			selectParentId = extras.getInt("selectPareId");
			// The extras must also carry a string under this key, because
			// applySelectedSectionAreaId calls length() on it.
			categorySectionAreaIds = extras.getString("selectCategorySectionAreaID");
		}
		setContentView(R.layout.info_list_sectionarea_activity);
		initFragments();
		// Runs after the extras are read, so the category's first area id wins over selectPareId,
		// and before onResume reads selectParentId.
		applySelectedSectionAreaId();
	}
	
	@Override
	public void onResume() {
		// A parent of 0 means none was chosen, so the first top-level area is used; with no
		// top-level area it stays 0 and the top level itself is listed.
		if(selectParentId == 0){
			selectParentId = findTopSectionAreaId();
		}
		showRightSectionAreas(selectParentId);
		super.onResume();
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	finish();
    	return true;
    }
}
