/*
 * Carries the logo, title, text and link for one share action.
 */
package com.brisalia.bean;

import java.io.Serializable;

public class ShareInfo implements Serializable{
    public String logoUrl; //logo图标地址，用于通知栏
    public String title;//标题
    public String text; //描述,文字
    public String shareUrl;

    @Override
    public String toString() {
        // Prints every field in single quotes; a null field appears as the text null, because
        // string concatenation converts null that way.
        return "ShareInfo{" +
                "logoUrl='" + logoUrl + '\'' +
                ", title='" + title + '\'' +
                ", text='" + text + '\'' +
                ", shareUrl='" + shareUrl + '\'' +
                '}';
    }
}
