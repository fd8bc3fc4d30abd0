/*
 * Pairs a GroupUserMember with a GroupUser. Only the default constructor exists, so both fields
 * start null and are filled through their setters.
 */
package com.example.administrator.mojingquyou.model.bean.groupBean;

/**
 * 描述：群组数据
 */

public class GroupDataItem {

    private GroupUserMember group;   //群组
    private GroupUser user;     //群组成员

    public GroupUserMember getGroup() {
        return group;
    }

    public void setGroup(GroupUserMember group) {
        this.group = group;
    }

    public GroupUser getUser() {
        return user;
    }

    public void setUser(GroupUser user) {
        this.user = user;
    }

}
