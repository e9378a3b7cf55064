// Stand-in for the kit's GetPaidInfo: the order that MCThirdPartyPay posts (fields under these names).
package com.mc.developmentkit.bean;

public class GetPaidInfo {
    public String pay_amount;
    public int good_type;
    public String user_sign;
    public String promote_id;
    public String game_id;
    public String payType;
}
