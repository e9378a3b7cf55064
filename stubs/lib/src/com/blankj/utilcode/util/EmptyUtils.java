// Stand-in for utilcode 1.x EmptyUtils: null or empty text.
package com.blankj.utilcode.util;

public class EmptyUtils {
    /**
     * Only null and empty text count as empty here; utilcode also treats empty arrays, collections
     * and maps as empty.
     */
    public static boolean isEmpty(Object o) {
        return o == null || o instanceof CharSequence && ((CharSequence) o).length() == 0;
    }
}
