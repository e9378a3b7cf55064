/*
 * Holds one gift-pack record with its game, collect flag, code and description. Start, end and
 * remaining time are all strings, not dates.
 */
package com.brisalia.bean;

public class GiftInfo {

    public int id;//礼包id
    public String icon;

    public String game_name;
    public String giftbag_name;
    public int isCollect; //0是没有收藏,1代表收藏

    public String jihuoma;
    public String num;

    public int gift_id;
    public String jieshao;

    public String time;//剩余时间
    public String start_time;
    public String end_time;

}
