/*
 * Holds a group's nickname, icon and id, together with a member type, a user id and a count
 * string. It implements Android's Parcelable so that instances can be passed in a Parcel:
 * writeToParcel writes the six strings in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The two filling constructors each set a
 * different subset of fields and leave the rest null.
 */
package com.example.administrator.mojingquyou.model.bean.groupBean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：群成员信息Bean
 */

public class GroupUserMember implements Parcelable {
    private String group_nickname;
    private String group_member_type;
    private String group_icon;
    private String user_id;
    private String group_id;

    /**
     * Only the four-argument constructor or setGroupCount sets this; the five-argument constructor
     * leaves it null.
     */
    private String groupCount;

    public GroupUserMember() {
    }

    /**
     * Sets every field except groupCount, which stays null.
     */
    public GroupUserMember(String group_nickname, String group_member_type, String group_icon, String user_id, String group_id) {
        this.group_nickname = group_nickname;
        this.group_member_type = group_member_type;
        this.group_icon = group_icon;
        this.user_id = user_id;
        this.group_id = group_id;
    }

    /**
     * Sets the nickname, icon, id and count, leaving group_member_type and user_id null.
     */
    public GroupUserMember(String group_nickname, String group_icon, String group_id, String groupCount) {
        this.group_nickname = group_nickname;
        this.group_icon = group_icon;
        this.group_id = group_id;
        this.groupCount = groupCount;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel strings are
     * positional, so adding or reordering a field on one side only shifts every later value into
     * the wrong field. Null strings come back as null, because writeString and readString both
     * handle null.
     */
    protected GroupUserMember(Parcel in) {
        group_nickname = in.readString();
        group_member_type = in.readString();
        group_icon = in.readString();
        user_id = in.readString();
        group_id = in.readString();
        groupCount = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild an instance from a Parcel and to allocate typed arrays;
     * newArray returns an array of the given size whose entries are all null.
     */
    public static final Creator<GroupUserMember> CREATOR = new Creator<GroupUserMember>() {
        @Override
        public GroupUserMember createFromParcel(Parcel in) {
            return new GroupUserMember(in);
        }

        @Override
        public GroupUserMember[] newArray(int size) {
            return new GroupUserMember[size];
        }
    };

    public String getGroup_nickname() {
        return group_nickname;
    }

    public void setGroup_nickname(String group_nickname) {
        this.group_nickname = group_nickname;
    }

    public String getGroup_member_type() {
        return group_member_type;
    }

    public void setGroup_member_type(String group_member_type) {
        this.group_member_type = group_member_type;
    }

    public String getGroup_icon() {
        return group_icon;
    }

    public void setGroup_icon(String group_icon) {
        this.group_icon = group_icon;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(String groupCount) {
        this.groupCount = groupCount;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ignores flags and writes the six strings in the same order the Parcel constructor reads them
     * back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(group_nickname);
        dest.writeString(group_member_type);
        dest.writeString(group_icon);
        dest.writeString(user_id);
        dest.writeString(group_id);
        dest.writeString(groupCount);
    }
}
