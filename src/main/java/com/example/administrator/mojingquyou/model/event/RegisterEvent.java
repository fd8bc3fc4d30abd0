/*
 * Holds only the tag String; receivers compare it with "2" to choose the page.
 */
package com.example.administrator.mojingquyou.model.event;

//切换登录/注册页，tag "2" 表示注册页
public class RegisterEvent {
    private String tag;

    public RegisterEvent(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
