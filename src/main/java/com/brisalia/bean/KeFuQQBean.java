/*
 * Both fields are static, so one pair of values is shared process-wide.
 */
package com.brisalia.bean;

public class KeFuQQBean {
    public static String kefuQQ;//用于首页和分类圈这里返回加入群的跳转的属性
    public static String qqQun;

}
