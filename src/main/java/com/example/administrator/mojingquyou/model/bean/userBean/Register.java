package com.example.administrator.mojingquyou.model.bean.userBean;

/**
 * Register reply: type "1" with the new user, "3" phone already registered, "2"/"4" server error.
 */
public class Register {

    private String type;
    private LoginUser user;

    public String getType() {
        return type;
    }

    public LoginUser getUser() {
        return user;
    }
}
