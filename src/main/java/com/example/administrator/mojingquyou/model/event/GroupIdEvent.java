/*
 * Immutable event with the newly selected group id; check for "-1" before using it as an id.
 */
package com.example.administrator.mojingquyou.model.event;

//当前群切换，"-1"表示未选择群
public class GroupIdEvent {
    private String groupId;

    public GroupIdEvent(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }
}
