/*
 * Emptiness checks for strings, lists and SparseIntArray that accept null and count it as empty;
 * isNotBlank also treats text made only of whitespace as empty.
 */
package cn.veltelio.common.util;

import android.util.SparseIntArray;

import java.util.List;

public class ValidationUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isNotBlank(String text) {
        // trim drops leading and trailing characters up to U+0020, so "  " is blank while " a " is
        // not.
        return text != null && text.trim().length() > 0;
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(List list) {
        return !isEmpty(list);
    }

    public static boolean isNotEmpty(SparseIntArray array) {
        return array != null && array.size() > 0;
    }
}
