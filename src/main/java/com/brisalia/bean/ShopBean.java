package com.brisalia.bean;

//积分商城
public class ShopBean {
    public int id; //商品id
    public String name;//商品名字
    public String icon; //商品图片
    public String price;//商品价格
}
