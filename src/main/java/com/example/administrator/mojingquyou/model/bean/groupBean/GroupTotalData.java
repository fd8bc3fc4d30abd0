/*
 * Wraps a list of GroupDataItem entries and keeps the given list reference itself, so later
 * changes to that list show through the getter.
 */
package com.example.administrator.mojingquyou.model.bean.groupBean;

import java.util.List;

public class GroupTotalData {

    private List<GroupDataItem> groupDataItem;

    public GroupTotalData(List<GroupDataItem> groupDataItem) {
        this.groupDataItem = groupDataItem;
    }

    public List<GroupDataItem> getGroupDataItem() {
        return groupDataItem;
    }

    public void setGroupDataItem(List<GroupDataItem> groupDataItem) {
        this.groupDataItem = groupDataItem;
    }
}
