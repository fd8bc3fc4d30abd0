package com.example.administrator.mojingquyou.model.bean.userBean;

/**
 * Reply to a feedback post: type "1" stored.
 */
public class UserFeedbackPost {

    private String type;

    public String getType() {
        return type;
    }
}
