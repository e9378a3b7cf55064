package com.brisalia.bean;

import java.io.Serializable;

public class AddressBean implements Serializable{
    /**
     * Serves as both the id returned after adding an address and the id in list results.
     */
    public int id; //增加地址返回的地址Id(key),列表返回的地址Id(key)
    //列表返回属性
    public String name;// 收件人名称
    public String phone;// 收件人电话
    public String shiqu;// 所在地区
    // 详细的地址
    public String address;//所在地区的 xxxx
}
