/*
 * Holds one record with an account plus qian and time strings.
 */
package com.brisalia.bean;

public class MyYaoqingBean {
    public String account;
    public String qian;
    public String time;
}
