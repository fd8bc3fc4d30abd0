/*
 * Read-only profile delivered by the login and register replies; all ten fields are Strings with
 * getters only.
 */
package com.example.administrator.mojingquyou.model.bean.userBean;

/**
 * The logged-in user's profile as the server sends it; user_name is the phone number.
 */
public class LoginUser {

    private String user_id;
    private String user_name;
    private String nickname;
    /**
     * Age is a String like every other field, and modifyInfo sends it back as the user_age form
     * field.
     */
    private String user_age;
    private String user_gender;
    private String user_description;
    private String user_icon_url;
    private String user_city;
    private String user_origin_id;
    /**
     * Sent back through modifyInfo as the user_interest form field.
     */
    private String user_interest;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_age() {
        return user_age;
    }

    public String getUser_gender() {
        return user_gender;
    }

    public String getUser_description() {
        return user_description;
    }

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public String getUser_city() {
        return user_city;
    }

    public String getUser_origin_id() {
        return user_origin_id;
    }

    public String getUser_interest() {
        return user_interest;
    }
}
