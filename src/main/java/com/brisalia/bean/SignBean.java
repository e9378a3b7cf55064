package com.brisalia.bean;

//我的签到返回信息
public class SignBean {
    /**
     * Here 2 means signed and 1 means not signed, which is not a boolean convention.
     */
    public int sign; //2已签，1代表未签
    public int jifen ; //连续签到获得积分
    public int zhuagntai; //传过来的状态码;
}
