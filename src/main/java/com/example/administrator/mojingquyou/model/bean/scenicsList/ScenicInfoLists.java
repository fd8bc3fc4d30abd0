package com.example.administrator.mojingquyou.model.bean.scenicsList;

import java.util.List;

/**
 * Scenic list reply: type "1" with scenics, "2" nothing found.
 */
public class ScenicInfoLists {

    private String type;
    private List<ScenicInfo> scenics;

    public String getType() {
        return type;
    }

    public List<ScenicInfo> getScenics() {
        return scenics;
    }
}
