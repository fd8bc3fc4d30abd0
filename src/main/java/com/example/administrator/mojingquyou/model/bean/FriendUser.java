/*
 * Realm model and Parcelable for a friend's profile. The realmGet$ and realmSet$ accessors read
 * and write the plain fields directly. The Parcel constructor reads the same eight strings in the
 * order writeToParcel writes them, so adding or reordering a field means changing both together.
 * The account name is served from phone_number; there is no user_name field.
 */
package com.example.administrator.mojingquyou.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.FriendUserRealmProxyInterface;
import io.realm.RealmObject;

/**
 * A friend's profile, cached by RealmHelper and passed as the "friendUser" extra. The account name
 * (user_name) is the phone number.
 */
public class FriendUser extends RealmObject implements FriendUserRealmProxyInterface, Parcelable {

    /**
     * Returned by getUser_name.
     */
    private String phone_number;
    private String user_id;
    private String user_type;
    private String nickname;
    private String user_gender;
    private String user_icon_url;
    /**
     * Changed locally through setRemark; friendModificationRemarkObservable posts the same value
     * as friend_remark.
     */
    private String remark;
    private String user_description;

    /**
     * Realm needs this no-argument constructor to create instances.
     */
    public FriendUser() {
    }

    /**
     * Reads in writeToParcel's order, from phone_number to user_description; a mismatch would
     * shift every later value into the wrong field.
     */
    protected FriendUser(Parcel in) {
        phone_number = in.readString();
        user_id = in.readString();
        user_type = in.readString();
        nickname = in.readString();
        user_gender = in.readString();
        user_icon_url = in.readString();
        remark = in.readString();
        user_description = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel, for example from an Intent extra.
     */
    public static final Creator<FriendUser> CREATOR = new Creator<FriendUser>() {
        @Override
        public FriendUser createFromParcel(Parcel in) {
            return new FriendUser(in);
        }

        @Override
        public FriendUser[] newArray(int size) {
            return new FriendUser[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order of the Parcel constructor.
        dest.writeString(phone_number);
        dest.writeString(user_id);
        dest.writeString(user_type);
        dest.writeString(nickname);
        dest.writeString(user_gender);
        dest.writeString(user_icon_url);
        dest.writeString(remark);
        dest.writeString(user_description);
    }

    /**
     * The realmGet$ and realmSet$ pairs implement the Realm proxy interface and access the fields
     * without extra logic.
     */
    @Override
    public String realmGet$phone_number() {
        return phone_number;
    }

    @Override
    public void realmSet$phone_number(String value) {
        this.phone_number = value;
    }

    @Override
    public String realmGet$user_id() {
        return user_id;
    }

    @Override
    public void realmSet$user_id(String value) {
        this.user_id = value;
    }

    @Override
    public String realmGet$user_type() {
        return user_type;
    }

    @Override
    public void realmSet$user_type(String value) {
        this.user_type = value;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public void realmSet$nickname(String value) {
        this.nickname = value;
    }

    @Override
    public String realmGet$user_gender() {
        return user_gender;
    }

    @Override
    public void realmSet$user_gender(String value) {
        this.user_gender = value;
    }

    @Override
    public String realmGet$user_icon_url() {
        return user_icon_url;
    }

    @Override
    public void realmSet$user_icon_url(String value) {
        this.user_icon_url = value;
    }

    @Override
    public String realmGet$remark() {
        return remark;
    }

    @Override
    public void realmSet$remark(String value) {
        this.remark = value;
    }

    @Override
    public String realmGet$user_description() {
        return user_description;
    }

    @Override
    public void realmSet$user_description(String value) {
        this.user_description = value;
    }

    /**
     * Setters exist here only for user_id, nickname, user_icon_url and remark; the other fields
     * are filled through realmSet$ or the Parcel.
     */
    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Reads phone_number.
     */
    public String getUser_name() {
        return phone_number;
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

    public String getUser_icon_url() {
        return user_icon_url;
    }

    public void setUser_icon_url(String user_icon_url) {
        this.user_icon_url = user_icon_url;
    }

    public String getUser_description() {
        return user_description;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
