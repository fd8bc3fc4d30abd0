package com.example.administrator.mojingquyou.model.bean.groupBean;

/**
 * Reply to inviting friends into a group: type "1" invited.
 */
public class GroupInvite {

    private String type;

    public String getType() {
        return type;
    }
}
