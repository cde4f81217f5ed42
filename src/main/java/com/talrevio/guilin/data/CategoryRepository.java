/*
 * Loads categories for a module, preferring rows cached in the t_CategoryInfo table and refreshing
 * them from GuilinApi when the cache is empty or stale. getCategories filters the cached rows by
 * module and decides on a reload from the last update time and the network type. On success,
 * getDataFromServer stores the new list through saveCategories, which also records the update
 * time. getRootCategories and getChildCategories split a flat list into levels by matching parent
 * ids, and the single instance keeps the context from the first getInstance call.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.Category;
import com.talrevio.guilin.utility.CodedException;
import com.talrevio.guilin.utility.NetworkState;
import com.talrevio.guilin.utility.AppConstants;

public class CategoryRepository {
	private GuilinApi client;
	private Context context;
	private static CategoryRepository instance = null;
	
	private CategoryRepository(Context context) {
		client = new GuilinApi();
		this.context = context;
	}
	
	public static CategoryRepository getInstance(Context context) {
		if (instance == null) {
			instance = new CategoryRepository(context);
		}
		
		return instance;
	}
	
	/**
	 * Throws on an unsuccessful response; on success the parsed list is written to the database
	 * before it is returned.
	 */
	private List getDataFromServer(String moduleId) throws CodedException {
		List returnList = new ArrayList();
		ApiResponse response = client.getCategoryList(moduleId);
		if (response.isSuccess()) {
			
			returnList = Category.parseList((JSONArray)response.getData());
			
			saveCategories(moduleId, returnList);					
		} else {
			throw new CodedException("getDataFromServer error：" + response.getErrorMsg());
		}
		
		return returnList;
	}
	
	public List queryLocalCategories() throws CodedException {
		List allCategories = new ArrayList();
		// Each row comes back as a string array in select-column order, which the indices below
		// rely on.
		List qResults = DatabaseHelper.getInstance(context).query("Select CategoryID,CategoryName,ParentID,ModuleID,SectionAreaID  from t_CategoryInfo ", new String[0]); 

		int i, count = qResults.size();
		for (i = 0 ; i < count; ++i) {
			String[] tmpArr = (String[]) qResults.get(i);
			Category category = new Category();
			category.setCategoryId(NumberParser.parse(tmpArr[0]));            
			category.setCategoryName(tmpArr[1]); 
			category.setParentId(NumberParser.parse(tmpArr[2]));
			category.setModuleId(NumberParser.parse(tmpArr[3])); 
			category.setSectionAreaId(tmpArr[4]);
			
			allCategories.add(category);
		}
		
		return allCategories;
	}
	
	public List getCategories(String moduleId) throws CodedException {
		NetworkState netState = new NetworkState(context);
		List data = new ArrayList();
		List allCategories = new ArrayList();
		for (Object o : queryLocalCategories()) {
			Category cached = (Category) o;
			// Both sides go through NumberParser.parse, the same conversion applied to the stored
			// ModuleID column.
			if (cached.getModuleId() == NumberParser.parse(moduleId)) {
				allCategories.add(cached);
			}
		}
		
		
		long lastUpdateTime = SysConfigManager.getInstance(this.context).getSysConfigLong("DATA_UPDATE_TIME_CONFIG_KEY_CATEGORY_INFO_" + moduleId);
		
		boolean needReload = false; 
		if (allCategories.size() == 0) {
			needReload = true;
		} else {
			// A reload happens when the cache is older than AppConstants.fiveHourInterval, or on
			// Wi-Fi once it is older than sqrt(300) minutes, about 17.32 minutes or 1,039,230 ms.
			if ((System.currentTimeMillis() - lastUpdateTime) > AppConstants.fiveHourInterval)  {
			    needReload = true;
			} else if ((netState.isWifi() && ((System.currentTimeMillis() - lastUpdateTime) > Math.sqrt(300.0) * 1000 * 60))) {
				needReload = true;
			}
		}
		
		// do we need to fetch from server?
		if (needReload) {
			// A failed fetch is only printed; data stays empty and the cached list, possibly
			// empty, is returned.
			try {
				data = this.getDataFromServer(moduleId);		
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}

		// Server data replaces the cached list only when it holds at least one item.
		if (data != null && data.size() > 0) {
			allCategories = data;
		}

		return allCategories;
	}
	
	/**
	 * Root categories are those whose parent id equals the category id of a newly constructed
	 * Category.
	 */
	public List getRootCategories(List allCategories) {
		List rootCategories = new ArrayList();

		rootCategories.addAll(getChildCategories(allCategories, new Category()));

		return rootCategories;
	}

	/**
	 * Only direct children are returned, in input order; deeper levels need further calls.
	 */
	public List getChildCategories(List allCategories, Category parent) {
		List result = new ArrayList();
		int i, count = allCategories.size();
		for (i = 0; i < count; ++i) {
			Category cate = (Category) allCategories.get(i);
			if (cate.getParentId() == parent.getCategoryId()) {
				result.add(cate);
			}
		}

		return result;
	}
	
	public void saveCategories(String moduleId, List categories) {
		try {
			// The delete has no module condition, so after a save the table holds only the
			// categories of the module just fetched.
			DatabaseHelper.getInstance(context).execute("Delete from t_CategoryInfo ", new String[0], null);

			for(Category cat: (List<Category>)categories) {
				DatabaseHelper.getInstance(context).execute("Insert into t_CategoryInfo(CategoryID,CategoryName,ParentID,ModuleID,SectionAreaID) values(?,?,?,?,?)", new String[] {String.valueOf(cat.getCategoryId()),cat.getCategoryName(),String.valueOf(cat.getParentId()),String.valueOf(cat.getModuleId()),cat.getSectionAreaId()},null);
			}
			// The timestamp is written only when every insert succeeded; any exception skips it
			// and is only printed.
			SysConfigManager.getInstance(this.context).saveSysConfigChecked("DATA_UPDATE_TIME_CONFIG_KEY_CATEGORY_INFO_" + moduleId, String.valueOf(System.currentTimeMillis()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
