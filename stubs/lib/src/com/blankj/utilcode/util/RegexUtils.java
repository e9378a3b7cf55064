// Stand-in for utilcode 1.x RegexUtils: Chinese-name and mainland ID-card number patterns.
package com.blankj.utilcode.util;

public class RegexUtils {
    private static final String DATE = "(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])";

    public static boolean isZh(CharSequence s) {
        return s != null && s.toString().matches("[\\u4e00-\\u9fa5]+");
    }

    /** 15 digits: 6 area, yyMMdd, 3 sequence. */
    public static boolean isIDCard15(CharSequence s) {
        return s != null && s.toString().matches("[1-9]\\d{5}\\d{2}" + DATE + "\\d{3}");
    }

    /** 18 characters: 6 area, yyyyMMdd, 3 sequence, check digit or X. */
    public static boolean isIDCard18(CharSequence s) {
        return s != null && s.toString().matches("[1-9]\\d{5}(18|19|20)\\d{2}" + DATE + "\\d{3}[\\dXx]");
    }
}
