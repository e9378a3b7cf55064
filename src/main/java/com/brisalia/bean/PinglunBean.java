/*
 * Holds one comment with gameid, name, conte, time and icon, all strings.
 */
package com.brisalia.bean;

//评论
public class PinglunBean {

    public String gameid;
    public String name;
    public String conte;
    public String time;
    public String icon;
}
