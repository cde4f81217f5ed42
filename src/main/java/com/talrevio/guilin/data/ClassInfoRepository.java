/*
 * Provides the class info hierarchy, cached as a JSON string under the "class_info" system config
 * key and fetched from GuilinApi when that cache is empty or unreadable. Every read goes through
 * getClassInfoList, which parses or fetches, then runs buildTree so only items reachable from the
 * root remain, each tagged with its depth in extraCode. findById, getChildren and getByGrade
 * filter that result. sortBy orders a list through ClassInfoComparator, which calls back into
 * compareByOrder.
 */
package com.talrevio.guilin.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

import com.talrevio.guilin.api.GuilinApi;
import com.talrevio.guilin.model.ApiResponse;
import com.talrevio.guilin.model.InfoClass;
import com.talrevio.guilin.utility.CodedException;

public class ClassInfoRepository {
	private GuilinApi client;
	private Context context; 
	private static ClassInfoRepository instance = null;
	
	private ClassInfoRepository(Context context) {
		client = new GuilinApi();
		this.context = context;
	}

	/**
	 * Parses a key such as "order desc": the first word names the field and an optional second
	 * word the direction, ascending by default. Only "order" is compared; any other field gives 0.
	 * Example: orders 3 and 5 under "order desc" give 3 - 5 = -2, negated to 2, so the item with
	 * order 5 sorts first.
	 */
	final int compareByOrder(InfoClass first, InfoClass second, String key)
	{
		int result = 0;
		String parts[] = key.split(" ");
		key = parts[0];
		String direction = "asc";
		if(parts.length >= 2)
			direction = parts[1];
		
		if(key.equalsIgnoreCase("order"))
			result = first.getOrder() - second.getOrder();
		
		if(direction.equalsIgnoreCase("desc"))
			result *= -1;
		
		return result;
	}

	public static ClassInfoRepository getInstance(Context context) {
		if (instance == null) {
			instance = new ClassInfoRepository(context);
		}
		
		return instance;
	}

	/**
	 * Returns null when no item has the id; each call rereads the cache and rebuilds the whole
	 * tree.
	 */
	public InfoClass findById(int classId) throws CodedException {
		InfoClass ci = null;
		List infoList = getClassInfoList();
		int i = 0;
		for (i = 0; i < infoList.size(); ++i) {
			InfoClass tmp = (InfoClass) infoList.get(i);
			if (tmp.getClassId() == classId) {
				ci = tmp;
				break;
			}
		}		
		
		return ci;
	}
	
	public List fetchFromServer() throws CodedException {
		List serverList = new ArrayList();

		try {
			ApiResponse response = client.getCommonInfoClass("", "2");
			if (!response.isSuccess()) {
				throw new CodedException(response.getErrorCode(), response.getErrorMsg());
			}	
			
			serverList = InfoClass.parseList((JSONArray) response.getData());

			// The raw array is cached before tree building, so the cache also keeps items
			// unreachable from the root.
			SysConfigManager.getInstance(context).saveSysConfig("class_info", ((JSONArray)response.getData()).toString());
		} catch (Exception e) {
			// Any failure, including the CodedException thrown above, is rewrapped with only its
			// message, so the error code is not kept.
			throw new CodedException(e.getMessage());
		}		
		serverList = buildTree(serverList);
		return serverList;
	}
	
	/**
	 * Keeps only items reachable from the root, i.e. from a parent id equal to a default
	 * InfoClass's class id. Unreachable items are dropped.
	 */
	public List buildTree(List list) {
		List returnList = new ArrayList();
		List rootList = null;
		rootList = collectChildren(list, new InfoClass());
		returnList.addAll(rootList);
		return returnList;
	}

	public List sortBy(List classList, String sortKey) {
		Collections.sort(classList, new ClassInfoComparator(this, sortKey));
		return classList;
	}
	
	/**
	 * Direct children come first, followed by the descendants of each child in turn. For example,
	 * root children A and B, with A1 under A and B1 under B, yield A, B, A1, B1. Each match is
	 * modified in place, its extraCode set to its parent's plus one.
	 */
	public List collectChildren(List allClassInfo, InfoClass parent) {
		List list = new ArrayList();
		int i, len = allClassInfo.size();
		for (i = 0; i < len; ++i) {
			InfoClass item = (InfoClass)allClassInfo.get(i);
			if (item.getParentClassId() == parent.getClassId()) {
				item.setExtraCode(parent.getExtraCode() + 1);
				list.add(item);
			}
		}
		
		List allJuniorList = new ArrayList();
		//recursively collect the junior categories(all the way down)
		for (i = 0, len = list.size(); i < len; ++i) {
			InfoClass item = (InfoClass)list.get(i);
			allJuniorList.addAll(collectChildren(allClassInfo, item));
		}

        //put the junior categories and the senior ones together
		list.addAll(allJuniorList);
		
		return list;
	}
	
	public List getClassInfoList() throws CodedException {
		List classList = new ArrayList();

		String classListStr = SysConfigManager.getInstance(context).getSysConfigValue("class_info");
		if (classListStr.length() > 0) {
			try {
				classList = InfoClass.parseList(new JSONArray(classListStr));
			} catch (Exception e) {
				// unreadable cache: the list is loaded from the server below
			}
		}

		// An empty cache, a parse failure or an empty parsed array all lead to a server fetch,
		// whose exception propagates to the caller.
		if (classList == null || classList.size() == 0) {
			classList = fetchFromServer();			
		}

		classList = buildTree(classList);
		
		return classList;
	}
	
	public List getChildren(int parentId) throws CodedException {
		List result = new ArrayList();
		List allClasses = getClassInfoList();

		int i, count = allClasses.size();
		for (i = 0; i < count; ++i) {
			InfoClass tmp = (InfoClass) allClasses.get(i);
			if (tmp.getParentClassId() == parentId) {
				result.add(tmp);
			}
		}
    
		return result;
	}

	/**
	 * A grade of zero or less returns the whole list; otherwise only items whose module id equals
	 * the grade.
	 */
	public List getByGrade(int grade) throws CodedException {
		List retList = new ArrayList();
		List allClasses = getClassInfoList();
		int i, count = allClasses.size();
		for (i = 0; i < count; ++i) {
			InfoClass tmp = (InfoClass) allClasses.get(i);
			if (grade > 0) {
				if (tmp.getModuleId() == grade) {
					retList.add(tmp);
				}
			} else {
				retList.add(tmp);
			}
		}
		
		return retList;
	}
}
