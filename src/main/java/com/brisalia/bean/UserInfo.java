/*
 * Holds a user's profile, points, balance, login token, real-name check state and sign-in flag as
 * one Serializable xUtils row keyed by a caller-assigned id. Every field has a column, so the
 * whole object round-trips through the database.
 */
package com.brisalia.bean;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "UserInfo")
public class UserInfo implements Serializable {
    @Column(name = "id", isId = true, autoGen = false)
    public int id;
    @Column(name = "nickname")
    public String nickname;//名字/昵称
    @Column(name = "phone")
    public String phone;
    /**
     * Points and balance are kept as strings, so any arithmetic must parse them first and handle
     * non-numeric text.
     */
    @Column(name = "jifen")
    public String jifen;//积分
    @Column(name = "balance")
    public String balance;//金额,余额
    @Column(name = "vip_level")
    public int vip_level;//vip等级

    @Column(name = "sex")
    public int sex;//sex 1为男,2是女
    @Column(name = "tou")
    public String tou;//用户头像地址,
    @Column(name = "token")
    public String token;
    @Column(name = "account")
    public String account;//账号
    @Column(name = "idcard")
    public String idcard; //身份证号
    @Column(name = "real_name")
    public String real_name;  //用户真实姓名
    @Column(name = "age_status")
    public int age_status; //-1    等待认证  0 未认证  1 认证通过  3 认证失败  (仅限http请求成功，失败可不给此字段)
    /**
     * The Java field deng maps to the column dl, so database queries must use dl, not the field
     * name.
     */
    @Column(name = "dl")
    public int deng;//当status为3的时候 此字段会有值，值为3时意味着 6小时后再次登录，此时到达次数上限。为1就是还能登录
    @Column(name = "isSign")
    public int isSign;//是否签到,0为没
}
