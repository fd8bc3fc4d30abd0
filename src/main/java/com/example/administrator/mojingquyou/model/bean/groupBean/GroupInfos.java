/*
 * Holds seven string fields describing a user's place in a group: authority, icon, id, member
 * type, nickname, time and user id. Only the default constructor exists, so every field is null
 * until its setter runs. No field is parsed or checked, and group_time stays a string rather than
 * being turned into a number or date.
 */
package com.example.administrator.mojingquyou.model.bean.groupBean;

public class GroupInfos {

    /**
     * No set of allowed values is defined for group_authority or group_member_type; any string is
     * stored as given.
     */
    private String group_authority;
    private String group_icon;
    private String group_id;
    private String group_member_type;
    private String group_nickname;
    private String group_time;
    private String user_id;

    public String getGroup_authority() {
        return group_authority;
    }

    public void setGroup_authority(String group_authority) {
        this.group_authority = group_authority;
    }

    public String getGroup_icon() {
        return group_icon;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroup_member_type() {
        return group_member_type;
    }

    public void setGroup_member_type(String group_member_type) {
        this.group_member_type = group_member_type;
    }

    public String getGroup_nickname() {
        return group_nickname;
    }

    public void setGroup_nickname(String group_nickname) {
        this.group_nickname = group_nickname;
    }

    public String getGroup_time() {
        return group_time;
    }

    public void setGroup_time(String group_time) {
        this.group_time = group_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
