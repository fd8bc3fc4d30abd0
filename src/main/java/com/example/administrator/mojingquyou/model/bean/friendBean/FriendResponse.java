/*
 * Friend-requests reply from RetrofitApi.friendResponseList; check type before using requestData.
 */
package com.example.administrator.mojingquyou.model.bean.friendBean;

import java.util.List;

/**
 * Friend requests reply: type "1" with requestData, "2"/"3" none.
 */
public class FriendResponse {

    private String type;
    private List<FriendResponseList> requestData;

    public String getType() {
        return type;
    }

    public List<FriendResponseList> getRequestData() {
        return requestData;
    }
}
