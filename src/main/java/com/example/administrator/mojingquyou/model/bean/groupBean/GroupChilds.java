/*
 * Immutable cell value holding icon URL, nickname and user id, all set once by the constructor.
 */
package com.example.administrator.mojingquyou.model.bean.groupBean;

/**
 * One member cell of a group's member grid.
 */
public class GroupChilds {

    private String imgUrl;
    private String nickname;
    private String userId;

    /**
     * The order is imgUrl, nickname, userId; all three are Strings, so a swap still compiles.
     */
    public GroupChilds(String imgUrl, String nickname, String userId) {
        this.imgUrl = imgUrl;
        this.nickname = nickname;
        this.userId = userId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return userId;
    }
}
