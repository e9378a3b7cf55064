/*
 * Plain holder for a category's id, icon, name and an int count.
 */
package com.brisalia.bean;

//游戏分类
public class GameFenleiBean {
    public int id;
    public String icon;
    public String name;
    public int num;
}
