package com.example.administrator.mojingquyou.model.bean.friendBean;

/**
 * Reply to setting a friend's remark: type "1" saved.
 */
public class FriendModificationRemark {

    private String type;

    public String getType() {
        return type;
    }
}
