/*
 * Holds an image url with its id, title and a guan string.
 */
package com.brisalia.bean;

public class TopTu {
    public String url;
    public int id;
    public String title;
    public String guan;
}
