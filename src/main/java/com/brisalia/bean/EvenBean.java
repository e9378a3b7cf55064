package com.brisalia.bean;

//事件类
public class EvenBean {
    public String time;//时间
    public int what;//代码
}
