/*
 * Carries a logged-in user's profile as ten String fields. The constructor fills them all at once,
 * and getters and setters read or replace them one by one. Every value, age included, is kept as
 * text, so any numeric use needs parsing by the receiver.
 */
package com.example.administrator.mojingquyou.model.event;

public class LoginEvent {

    private  String  user_id;


    private   String nickname;//用户的昵称

    private   String user_gender;//用户的性别;

    private   String user_description;//用户的描述

    private   String userPhone;//用户手机

    private   String user_icon_url;//用户头像

    private   String user_age;//用户的年龄

    private   String user_city;//用户的现居住地

    private   String user_origin_id;//用户的原居住地id

    private   String user_interest;//用户的兴趣

    /**
     * The parameter order differs from the field order: phone comes first, then user_id, nickname,
     * gender, description, icon URL, age, city, origin id and interest. Since all ten are Strings,
     * swapping two arguments still compiles and silently stores values in the wrong fields.
     */
    public LoginEvent(String userPhone,String user_id,String nickname,String user_gender, String user_description,
                      String user_icon_url,String user_age,String user_city,String user_origin_id,
                      String user_interest) {
        this.userPhone = userPhone;
        this.user_id=user_id;
        this.nickname = nickname;
        this.user_gender = user_gender;
        this.user_description = user_description;
        this.user_icon_url = user_icon_url;
        this.user_age = user_age;
        this.user_city = user_city;
        this.user_origin_id = user_origin_id;
        this.user_interest = user_interest;
    }

    public String getUser_city() {
        return user_city;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public String getUser_origin_id() {
        return user_origin_id;
    }

    public void setUser_origin_id(String user_origin_id) {
        this.user_origin_id = user_origin_id;
    }

    public String getUser_interest() {
        return user_interest;
    }

    public void setUser_interest(String user_interest) {
        this.user_interest = user_interest;
    }

    public String getUser_age() {
        return user_age;
    }

    public void setUser_age(String user_age) {
        this.user_age = user_age;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }



    public String getUser_gender() {
        return user_gender;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public String getUser_description() {
        return user_description;
    }

    public void setUser_description(String user_description) {
        this.user_description = user_description;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
