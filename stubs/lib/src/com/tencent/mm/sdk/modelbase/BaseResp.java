// Stand-in for the old WeChat SDK's BaseResp: a result; errCode 0 success, -2 cancelled by the user.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    public int errCode;
}
