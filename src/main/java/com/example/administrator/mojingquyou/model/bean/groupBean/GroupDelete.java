/*
 * Carries a single type string, set by the constructor or setType; the no-argument constructor
 * leaves it null.
 */
package com.example.administrator.mojingquyou.model.bean.groupBean;

/**
 * 描述：删除群成员
 */

public class GroupDelete {

    private String type;

    public GroupDelete(String type){
        this.type=type;
    }

    public GroupDelete() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
