/*
 * Holds display data for one service point of a scenic area: a name, two icon strings and two
 * identifiers, each read and written through plain getters and setters. Nothing is validated or
 * derived, and any field that a constructor does not take stays null until its setter fills it.
 */
package com.example.administrator.mojingquyou.model.bean.footprintBean;

/**
 * 描述：景区信息页实体类
 */
public class FootprintScenic {
    private String servicePointName;
    private String visitDailyMapSpIcon;
    private String servicePointIconUrl;
    /**
     * Neither constructor sets scenicId, so it stays null until setScenicId is called.
     */
    private String scenicId;
    private String servicePointId;

    /**
     * Fills only the name and leaves the two icon strings and both identifiers null.
     */
    public FootprintScenic( String servicePointName) {
        this.servicePointName = servicePointName;
    }


    /**
     * Fills four of the five fields; scenicId is not a parameter here and remains null.
     */
    public FootprintScenic(  String servicePointName,
                             String visitDailyMapSpIcon,
                             String servicePointIconUrl,
                             String servicePointId) {

        this.servicePointName = servicePointName;
        this.visitDailyMapSpIcon=visitDailyMapSpIcon;
        this.servicePointIconUrl = servicePointIconUrl;
        this.servicePointId = servicePointId;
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

    public String getScenicId() {
        return scenicId;
    }

    public void setScenicId(String scenicId) {
        this.scenicId = scenicId;
    }

    public String getServicePointId() {
        return servicePointId;
    }

    public void setServicePointId(String servicePointId) {
        this.servicePointId = servicePointId;
    }
}
