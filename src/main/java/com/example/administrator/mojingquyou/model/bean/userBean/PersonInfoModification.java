/*
 * Holds a profile change as a type string plus an avatar URL; both fields start null and are
 * filled only through the setters.
 */
package com.example.administrator.mojingquyou.model.bean.userBean;

public class PersonInfoModification {

  private  String type;
   private   String userIconUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserIconUrl() {
        return userIconUrl;
    }

    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }
}
