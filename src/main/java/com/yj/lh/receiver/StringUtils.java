package com.yj.lh.receiver;

public class StringUtils {

    /**
     * True for null, "" and blank strings.
     */
    public static boolean isEmpty(String s) {
        // trim() drops only chars up to U+0020; a full-width space still counts as text.
        return s == null || s.trim().length() == 0;
    }
}
