/*
 * Identifies the user who is logging out by id and phone; the no-argument constructor leaves both
 * null until the setters fill them.
 */
package com.example.administrator.mojingquyou.model.event;

public class LoginQuitEvent {
    private   String userId;//用户Id
    private   String usePhone;//用户手机

    public LoginQuitEvent(String userId,String usePhone) {
        this.userId = userId;
        this.usePhone=usePhone;
    }

    public LoginQuitEvent() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsePhone() {
        return usePhone;
    }

    public void setUsePhone(String usePhone) {
        this.usePhone = usePhone;
    }
}
