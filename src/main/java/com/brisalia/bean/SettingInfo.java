/*
 * Stores setting flags as one xUtils row whose id is assigned by the caller. Each flag is an int
 * column.
 */
package com.brisalia.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "SettingInfo")
public class SettingInfo {

    @Column(name = "id", isId = true, autoGen = false)
    public int id;

    @Column(name = "tan")
    public int tan; //用于窗口的提示语记录;  0为弹窗提示
    @Column(name = "wlti")
    public int wlti; //网络连接提示,wlti
    @Column(name = "delete")
    public int delete;//下载完成删除apkk
}
