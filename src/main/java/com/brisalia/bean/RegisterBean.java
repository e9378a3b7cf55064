/*
 * Carries only the status code returned by phone registration.
 */
package com.brisalia.bean;

/**
 * user/user_phone_register 的返回（手机号注册）
 */
public class RegisterBean {
    private int code;

    public int getCode() {
        return code;
    }
}
