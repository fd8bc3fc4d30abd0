/*
 * Holds one entry of a visit list: start and leave times stored as longs, plus a service point's
 * name and two icon strings. The single constructor sets all five fields, and the getters and
 * setters pass the values through unchanged.
 */
package com.example.administrator.mojingquyou.model.bean.footprintBean;

/**
 * 描述：景区列表
 */
public class FootprintScenicList {

    /**
     * The code gives no unit or epoch for the two long times, and it neither checks that
     * leave_time comes after visited_time nor computes a duration from them.
     */
    private long visited_time;
    private long leave_time;
    private String servicePointName;
    private String visitDailyMapSpIcon;
    private String servicePointIconUrl;

    /**
     * No no-argument constructor exists, so code that creates an instance must supply all five
     * values at once.
     */
    public FootprintScenicList(long visited_time,
                               long leave_time,
                               String servicePointName,
                               String visitDailyMapSpIcon,
                               String servicePointIconUrl) {
        this.visited_time=visited_time;
        this.leave_time=leave_time;
        this.servicePointName = servicePointName;
        this.visitDailyMapSpIcon = visitDailyMapSpIcon;
        this.servicePointIconUrl = servicePointIconUrl;
    }

    public long getVisited_time() {
        return visited_time;
    }

    public void setVisited_time(long visited_time) {
        this.visited_time = visited_time;
    }

    public long getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(long leave_time) {
        this.leave_time = leave_time;
    }

    public String getServicePointName() {
        return servicePointName;
    }

    public void setServicePointName(String servicePointName) {
        this.servicePointName = servicePointName;
    }

    public String getVisitDailyMapSpIcon() {
        return visitDailyMapSpIcon;
    }

    public void setVisitDailyMapSpIcon(String visitDailyMapSpIcon) {
        this.visitDailyMapSpIcon = visitDailyMapSpIcon;
    }

    public String getServicePointIconUrl() {
        return servicePointIconUrl;
    }

    public void setServicePointIconUrl(String servicePointIconUrl) {
        this.servicePointIconUrl = servicePointIconUrl;
    }
}
