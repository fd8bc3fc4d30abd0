/*
 * Pairs a list of FriendsData entries with a type string that labels which kind of friend list it
 * is.
 */
package com.example.administrator.mojingquyou.model.bean.friendBean;

import java.util.List;

public class FriendList {
    private List<FriendsData> friendsData;

    private String type;                       //代表好友列表类型

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getFriendsData.
     */
    public FriendList(List<FriendsData> friendsData,String type ){
        this.friendsData=friendsData;
        this.type=type;
    }

    public List<FriendsData> getFriendsData() {
        return friendsData;
    }

    public void setFriendsData(List<FriendsData> friendsData) {
        this.friendsData = friendsData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
