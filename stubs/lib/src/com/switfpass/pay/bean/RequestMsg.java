// Stand-in for the SwiftPass SDK's RequestMsg: the order token and the WeChat app to pay with.
package com.switfpass.pay.bean;

public class RequestMsg {
    private String tokenId, appId, tradeType;

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTokenId() {
        return tokenId;
    }

    public String getAppId() {
        return appId;
    }
}
