/*
 * Describes one app for the list, detail and download screens, and doubles as a row of the xUtils
 * AppInfo table keyed by id. Only @Column fields are written to the table. Display fields such as
 * spent, time, jietu, updateWord, introduce, discount, gift and fanli have no column, so they come
 * back empty after a row is read from the database. The download counters progress and zsize are
 * stored alongside the display state, so one saved row carries both.
 */
package com.brisalia.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "AppInfo")
public class AppInfo implements Serializable {
    @Column(name = "DownNum")
    public int DownNum;//(下载人数)
    @Column(name = "Collection")
    public int Collection;//(收藏状态)
    @Column(name = "Status")
    public int btnStatus;//辨别下载按钮的状态
    /**
     * The key is not generated (autoGen = false), so id must be set before saving; it is also the
     * key the other screens use to tell apps apart.
     */
    @Column(name = "id", isId = true, autoGen = false)
    public int id;//(app的id用于获取详细图,log,更多活动,评论,区别下载路径,更新用)
    @Column(name = "iconurl")
    public String iconurl;// (app的url)
    @Column(name = "anzhuang")
    public int anzhuang;//用于首页apk安装的问题的判断用和游戏资讯的头图的添加
    @Column(name = "lishi")
    public int lishi;//用于2下载过的,和主页apk安装的问题的判断用
    @Column(name = "tuurl")
    public String TuUrl;//顶部切换的图片地址,用于2下载过的,和主页apk安装的问题的判断用和游戏资讯的头图的添加

    @Column(name = "url")
    public String url;
    @Column(name = "packname")
    public String packname;//包名
    @Column(name = "name")
    public String name;//名字

    public String spent;//玩过时间
    public String time;
    @Column(name = "size")
    public String size;//游戏简介和用户个人中心显示大小
    /**
     * Starts as an empty list rather than null, so callers can add to it directly; it has no
     * column and is never persisted.
     */
    public ArrayList<String> jietu = new ArrayList<>();// APP的界面图片的集合

    public String updateWord; //在AppUpdateActivity用到的  提示更新的说明UpdateWord

    public String renshu;//人数;
    public String discount;//折扣
    @Column(name = "features")
    public String features;//特点
    public int gift;//礼包
    public String kaifu;//开服;

    public String fanli; //返利

    public int canDownload;//是否被禁止下载
    @Column(name = "itemposition")
    public int itemposition;//切换多个fregment的标志
    @Column(name = "sanlei")
    public int sanlei;//1新游0资讯辩解
    @Column(name = "kaifang")
    public String kaifang;
    @Column(name = "type")
    public String type; //(1：普变，2,：vi，3：微信vi，4：手游限免，5：新游预约，6：积分)
    @Column(name = "position")
    public int position;//(下面属性所以frgment抽象列表,position标志识别其类别) 0游戏1,游戏资讯 2,新游抢先知
    @Column(name = "role")
    public int role;//55启动服将该app的role置为部长

    public String introduce;//简介

    //下载显示用
    @Column(name = "zhong")
    public int zhong; //用于3下载中的item显示的
    @Column(name = "or")
    public int or;//用于3下载中的item显示的
    /**
     * Declared as long so byte counts beyond the int range still fit.
     */
    @Column(name = "progress")
    public long progress;//用于3下载中的item显示的   当前下载总大小
    @Column(name = "zsize")
    public long zsize;//用于3下载中的item显示的   总Size大小;
    /**
     * Stored as a float column, so fractional values survive a save and reload.
     */
    @Column(name = "rating")
    public float rating;
    @Column(name = "tishi")
    public int tishi;//是否有更新删除

}
