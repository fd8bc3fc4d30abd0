/*
 * Carries a single type string; the no-argument constructor leaves it null until setType is
 * called.
 */
package com.example.administrator.mojingquyou.model.bean.groupBean;

public class GroupAdd {

    private String type;

    public GroupAdd(String type){
        this.type=type;
    }

    public GroupAdd() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
