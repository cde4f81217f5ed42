/*
 * Shows a two-pane category picker. onCreate copies the category list and the selected ids from
 * the intent extras into static lists, then adds a left and a right list fragment. onResume, and
 * each onCategoryClicked call from the fragments, rebuild the right pane with the children of one
 * parent. When no parent was passed, that parent is the first top-level category (parent id 0). A
 * touch that no child view consumes closes the activity.
 */
package com.talrevio.guilin.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import com.talrevio.guilin.fragment.CategoryClickListener;
import com.talrevio.guilin.fragment.CategoryLeftFragment;
import com.talrevio.guilin.fragment.CategoryRightFragment;
import com.talrevio.guilin.model.Category;
import com.talrevio.nanning.R;

import java.util.ArrayList;
import java.util.List;

public class InfoListCategoryActivity extends FragmentActivity implements CategoryClickListener{
	/**
	 * Static, so these lists are shared by every instance of this activity; categoryList is
	 * cleared and refilled each time onCreate receives extras.
	 */
	private static final List<Category> categoryList = new ArrayList<Category>();
	private static final List<Category> topCategories = new ArrayList<Category>();
	FragmentManager fragmentManager;
	private static final List<Category> filteredCategories = new ArrayList<Category>();
	private int selectCategoryId = 0;
	private int selectCategoryParentId = 0;
	private int selectModuleId = 0;

	/**
	 * A linear scan that keeps list order; the returned list is the shared static
	 * filteredCategories, so each call overwrites what an earlier caller received.
	 */
	private List<Category> filterCategoriesByParent(int parentId){
		filteredCategories.clear();
		int i , count = categoryList.size();
		for(i = 0; i < count; i++){
			if(categoryList.get(i).getParentId() == parentId){
				filteredCategories.add(categoryList.get(i));
			}			
		}
		return filteredCategories;
	}
	
	
	private void showRightCategories(int parentId, int selectCategoryId){
		// Looks up the fragment added by initFragments, so that transaction must have run by now
		// or the lookup yields null; the selection id sent along is the field read from the extras
		// in onCreate.
		CategoryRightFragment rightFragment = (CategoryRightFragment) fragmentManager.findFragmentById(R.id.category_frm_right_list);
		rightFragment.updateCategories(categoryList, filterCategoriesByParent(parentId), parentId, this.selectCategoryId);
	}
	
	private void initFragments() {
		fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		CategoryLeftFragment leftFragment = new CategoryLeftFragment();
		fragmentTransaction.add(R.id.category_frm_left_list, leftFragment);
		
		CategoryRightFragment rightFragment = new CategoryRightFragment();
		fragmentTransaction.add(R.id.category_frm_right_list, rightFragment);

		fragmentTransaction.commit();
	}
	
	/**
	 * Returns the id of the first category with parent id 0, in list order, or 0 when there is
	 * none; e.g. parent ids [3, 0, 0] give the second entry's id.
	 */
	private int findTopCategoryId(){
		topCategories.clear();
		int i , count = categoryList.size();
		for(i = 0; i < count; i++){
			if(categoryList.get(i).getParentId() == 0){
				topCategories.add(categoryList.get(i));
			}			
		}
		
		if(topCategories.size()>0){
			return topCategories.get(0).getCategoryId();
		}else{
			return 0;
		}
	}

	@Override
	public void onCategoryClicked(int parentId, int selectCategoryId) {
		showRightCategories(parentId, selectCategoryId);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			categoryList.clear();
			// The extras must hold a serializable list under categoryList, otherwise addAll
			// receives null and throws.
			categoryList.addAll((List<Category>) extras.getSerializable("categoryList"));
			selectCategoryId = extras.getInt("selectCategoryId");
			selectCategoryParentId = extras.getInt("selectCategoryPareId");
			selectModuleId = extras.getInt("selectModuleId");
		}
		setContentView(R.layout.info_list_category_activity);
		initFragments();
	}
	
	@Override
	public void onResume() {
		// A parent id of 0 means none was passed, so the first top-level category is used; if the
		// list has none it stays 0, and the right pane then lists the top-level categories
		// themselves.
		if(selectCategoryParentId == 0){
			selectCategoryParentId = findTopCategoryId();
		}
		showRightCategories(selectCategoryParentId, selectModuleId);
		super.onResume();
	}
	
    /**
     * Reached only by touches that no child view consumed; returning true marks the touch handled
     * after finish is requested.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	finish();
    	return true;
    }
}
