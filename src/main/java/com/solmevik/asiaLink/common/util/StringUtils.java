package com.solmevik.asiaLink.common.util;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * True for null, "" and text made only of white space.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Same rule as isEmpty, and also treats the text "null" (any case) as empty.
     */
    public static boolean getIsEmpty(String str) {
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /**
     * Joins the parts in order; a null part adds nothing.
     */
    public static String buffer(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
