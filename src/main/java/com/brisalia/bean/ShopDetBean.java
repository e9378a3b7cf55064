package com.brisalia.bean;

//积分商城
public class ShopDetBean {
    public int id; //礼品id
    public String name;//礼品名字
    public String icon; //礼品图片
    public String qian;//可抵扣金额
    public String jifen;//所需积分

    public String shuliang;//礼品剩余数量
    public String xiangqing;//礼品详情
    /**
     * Unlike the string fields around it, this one is an int.
     */
    public int xushi;//是否需要使用
}
