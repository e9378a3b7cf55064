/*
 * Pairs a name with a yue string, both plain public fields.
 */
package com.brisalia.bean;

public class BangbiBean {
    public String name;
    public String yue;
}
