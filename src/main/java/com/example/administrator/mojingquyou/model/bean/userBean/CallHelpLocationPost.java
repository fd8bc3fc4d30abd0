package com.example.administrator.mojingquyou.model.bean.userBean;

/**
 * Reply to a help call: type "1" recorded.
 */
public class CallHelpLocationPost {

    private String type;

    public String getType() {
        return type;
    }
}
