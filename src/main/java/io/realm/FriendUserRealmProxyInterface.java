/*
 * Pairs of String getters and setters for a friend user's phone, ids, profile and remark fields;
 * Realm routes model field reads and writes through such realmGet$ and realmSet$ accessors.
 */
package io.realm;

public interface FriendUserRealmProxyInterface {
    /**
     * Every field, including phone number and ids, is typed as String, so callers handle any
     * numeric parsing themselves.
     */
    public String realmGet$phone_number();
    public void realmSet$phone_number(String value);
    public String realmGet$user_id();
    public void realmSet$user_id(String value);
    public String realmGet$user_type();
    public void realmSet$user_type(String value);
    public String realmGet$nickname();
    public void realmSet$nickname(String value);
    public String realmGet$user_gender();
    public void realmSet$user_gender(String value);
    public String realmGet$user_icon_url();
    public void realmSet$user_icon_url(String value);
    public String realmGet$remark();
    public void realmSet$remark(String value);
    public String realmGet$user_description();
    public void realmSet$user_description(String value);
}
