/*
 * Holds a time, a qu string and an int zhuangtai for one entry.
 */
package com.brisalia.bean;

public class StartFuBean {
    public String time;
    public String qu;
    public int zhuangtai;
}
