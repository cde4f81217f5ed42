/*
 * Orders InfoClass items by a comma-separated list of sort keys, asking
 * ClassInfoRepository.compareByOrder for each key in turn and stopping at the first key that tells
 * the two items apart.
 */
package com.talrevio.guilin.data;

import java.util.Comparator;

import com.talrevio.guilin.model.InfoClass;

class ClassInfoComparator implements Comparator
{
	final ClassInfoRepository owner;
	private final String sortKey;
	
	ClassInfoComparator(ClassInfoRepository repository, String sortKey)
	{
		owner = repository;
		this.sortKey = sortKey;
	}

	public int compareByKeys(InfoClass first, InfoClass second)
	{
		String keys[];
		// For example, "order desc,name" compares by order descending first; the "name" key always
		// yields 0, so it never breaks a tie.
		keys = sortKey.split(",");
		int ret = 0;
		for(int i = 0; i < keys.length;i ++) {
			ret = owner.compareByOrder(first, second, keys[i]);
			if (ret!=0) {
				break;
			}
		}
		return ret;
	}
	
	
	@Override
	public int compare(Object first, Object second)
	{
		return compareByKeys((InfoClass)first, (InfoClass)second);
	}
	
}
