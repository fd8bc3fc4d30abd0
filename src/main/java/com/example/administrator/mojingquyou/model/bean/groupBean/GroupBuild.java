package com.example.administrator.mojingquyou.model.bean.groupBean;

/**
 * Reply to building a group: "1" built, "0"/"3" failed, "2" name exists, "4"/"5" icon upload failed.
 */
public class GroupBuild {

    private String type;

    public String getType() {
        return type;
    }
}
