/*
 * Wraps a single int code so events can be told apart by value.
 */
package com.brisalia.bean;

public class EventBusBean {
    public int what; //1:登陆成功,等不同事件码
}
