/*
 * Orders ScenicInfo items by a chain of sort columns and hands each single-column comparison to
 * the CommonInfoManager it was built with. The key string is stored as given and only interpreted
 * when compare runs.
 */
package com.talrevio.guilin.data;

import com.talrevio.guilin.model.ScenicInfo;

import java.util.Comparator;

/**
 * Comparator for sortInfos. It tries each comma-separated key through compareItems and stops at
 * the first non-zero result.
 */
class ScenicInfoComparator implements Comparator {
    ScenicInfoComparator(CommonInfoManager manager,
                         String sortKeys) {
        owner = manager;
        sortKey = sortKeys;
    }

    @Override
    public int compare(Object item1, Object item2) {
        return compareInfos((ScenicInfo) item1, (ScenicInfo) item2);
    }

    public int compareInfos(ScenicInfo item1, ScenicInfo item2) {
        int res = 0;
        // The sort key is split again on every comparison.
        String[] colNames = sortKey.split(",");

        for (int i = 0; i < colNames.length; i++) {
            // With keys "a,b", items are compared by a, and b is consulted only when a ties.
            res = owner.compareItems(item1, item2, colNames[i]);
            if (res != 0) {
                break;
            }
        }

        // This is 0 only when every key ties, so under a stable sort such items keep their input
        // order.
        return res;
    }

    private final String sortKey;
    final CommonInfoManager owner;
}
