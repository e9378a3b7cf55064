/*
 * Holds the about-us data as a single xUtils table row. Only fields marked @Column are stored, so
 * guanwang, version_hao, version_name and wanjiaqunkey exist only in memory.
 */
package com.brisalia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "AboutUs")
public class AboutUs {
    /**
     * autoGen is false, so the caller must assign id before the row is saved.
     */
    @Column(name = "id", isId = true, autoGen = false)
    public int id;
    @Column(name = "appmsg")
    public String appmsg;
    @Column(name = "appname")
    public String appname;
    public String guanwang;
    public String version_hao;
    public String version_name;

    @Column(name = "gongzhonghao")
    public String gongzhonghao;
    @Column(name = "icon")
    public String iconUrl;
    @Column(name = "qq")
    public String kefuQQ;//客服的QQ 或者微信号 ;
    @Column(name = "versionUrl")
    public String versionUrl;
    @Column(name = "wanjiaqun")
    public String wanjiaqun;//玩家群;
    public String wanjiaqunkey;
}
