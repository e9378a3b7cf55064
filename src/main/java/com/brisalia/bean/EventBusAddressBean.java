package com.brisalia.bean;

/**
 * Event payload for address changes; what tells receivers which event occurred.
 */
public class EventBusAddressBean {
    public int what; //事件码,确认删除哪个
    public String address;
    public int AddressId; //增加地址返回的地址Id(key),列表返回的地址Id(key)
    //列表返回属性
    public String name;// 收件人名称
    public String phone;// 收件人电话
    public String shiqu;//所在地区
}
