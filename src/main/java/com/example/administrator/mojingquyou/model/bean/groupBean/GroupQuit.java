/*
 * Carries a single type string, set by the constructor or setType; the no-argument constructor
 * leaves it null.
 */
package com.example.administrator.mojingquyou.model.bean.groupBean;

/**
 * 描述：退群
 */

public class GroupQuit {

    private String type;

    public GroupQuit(String type){
        this.type=type;
    }

    public GroupQuit() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
