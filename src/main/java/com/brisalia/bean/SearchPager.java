/*
 * Holds one search result with its id, icon URL and name.
 */
package com.brisalia.bean;

public class SearchPager {
    public int id;
    public String iconurl;
    public String name;
}
