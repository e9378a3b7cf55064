/*
 * Describes one news item with its link, icon, title, time and summary; Serializable.
 */
package com.brisalia.bean;

import java.io.Serializable;

public class InformationBean implements Serializable {
    public int id;
    public String url;
    public String icon;
    public String title;
    public String time;
    public String introduce;
}
