/*
 * Holds one points record; every value except id is a string.
 */
package com.brisalia.bean;

public class JiFenBean {
    public int id;
    public String name;
    public String shu;
    public String jifen;
    public String time;
    public String type; //0,没有颜色,1,红色 -0.5,-0.2,+0.5 可赠送
}
