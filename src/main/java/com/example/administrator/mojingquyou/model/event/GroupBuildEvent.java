/*
 * Carries the details of a new group chat. The nickname is set through the second constructor or
 * its setter, the image string only through its setter, and unset fields stay null.
 */
package com.example.administrator.mojingquyou.model.event;

//创建群聊
public class GroupBuildEvent {

    private   String img;
    private   String groupNickname;//群昵称

    public GroupBuildEvent() {
    }

    public GroupBuildEvent(String groupNickname) {
        this.groupNickname = groupNickname;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setGroupNickname(String groupNickname) {
        this.groupNickname = groupNickname;
    }
}
