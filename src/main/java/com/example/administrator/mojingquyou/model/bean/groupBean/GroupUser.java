package com.example.administrator.mojingquyou.model.bean.groupBean;

/**
 * A group member's profile; user_type is the member's role in the group ("1" member, "2" owner).
 * Also posted on EventBus after the own profile changed.
 */
public class GroupUser {

    private String user_id;
    private String user_name;
    private String nickname;
    private String user_gender;
    private String user_icon_url;
    private String user_description;
    private String user_type;

    public GroupUser() {
    }

    public GroupUser(String nickname, String user_gender, String user_description) {
        this.nickname = nickname;
        this.user_gender = user_gender;
        this.user_description = user_description;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public String getUser_description() {
        return user_description;
    }

    public String getUser_type() {
        return user_type;
    }
}
