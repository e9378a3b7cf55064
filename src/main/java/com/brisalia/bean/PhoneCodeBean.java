/*
 * Carries only the status code of the response to sending a verification code.
 */
package com.brisalia.bean;

/**
 * user/send_msg 的返回（发送验证码）
 */
public class PhoneCodeBean {
    private int code;

    public int getCode() {
        return code;
    }
}
