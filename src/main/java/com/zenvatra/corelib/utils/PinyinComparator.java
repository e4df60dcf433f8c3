package com.zenvatra.corelib.utils;

import java.util.Comparator;

/**
 * Orders list items by their section letter: "A" to "Z" in order, then "#" (names that start with
 * no letter). Subclasses compare two items by handing their section letters to compare(String, String).
 */
public abstract class PinyinComparator<T> implements Comparator<T> {

    public int compare(String o1, String o2) {
        boolean other1 = o1 == null || o1.isEmpty() || "#".equals(o1);
        boolean other2 = o2 == null || o2.isEmpty() || "#".equals(o2);
        if (other1 || other2) {
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        return o1.compareTo(o2);
    }
}
