package com.example.administrator.mojingquyou.model.bean.userBean;

/**
 * Reply to changing the password: "1" changed, "2" no such phone, "3" wrong old password.
 */
public class ResetPassword {

    private String type;

    public String getType() {
        return type;
    }
}
