package com.example.administrator.mojingquyou.model.bean.groupBean;

import java.util.List;

/**
 * Groups reply: type "1" with one GroupTotalData per group, "2" no group.
 */
public class GroupList {

    private String type;
    private List<GroupTotalData> totalGroupData;

    public String getType() {
        return type;
    }

    public List<GroupTotalData> getTotalGroupData() {
        return totalGroupData;
    }
}
