/*
 * Carries a single type string, set by the constructor or setType; the no-argument constructor
 * leaves it null.
 */
package com.example.administrator.mojingquyou.model.bean.groupBean;

/**
 * 描述：解散群
 */

public class GroupDissolve {

    private String type;

    public GroupDissolve(String type){
        this.type=type;
    }

    public GroupDissolve() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
