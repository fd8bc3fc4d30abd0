package com.example.administrator.mojingquyou.model.bean.userBean;

/**
 * Reply to setting a forgotten password: "1" changed, "2" no such phone, "3" failed.
 */
public class ChangePassword {

    private String type;

    public String getType() {
        return type;
    }
}
