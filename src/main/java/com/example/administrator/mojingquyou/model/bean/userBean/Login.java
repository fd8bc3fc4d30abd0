package com.example.administrator.mojingquyou.model.bean.userBean;

/**
 * Login reply: type "1" with the user, "2" no such user, "3" wrong password.
 */
public class Login {

    private String type;
    private LoginUser user;

    public String getType() {
        return type;
    }

    public LoginUser getUser() {
        return user;
    }
}
