/*
 * Immutable single-value event; the URL is fixed at construction and read back through
 * getPhotoUrl.
 */
package com.example.administrator.mojingquyou.model.event;

//头像修改成功
public class ChangeUserPhotoEvent {
    private String photoUrl;//服务器返回的头像地址

    public ChangeUserPhotoEvent(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
