/*
 * Holds the record returned after visiting a service point: two long times and four string
 * identifiers that tie the visit to a service point, a scenic area, a user and a visited item. The
 * constructor fills every field from its parameters, and the getters and setters pass values
 * through unchanged.
 */
package com.example.administrator.mojingquyou.model.bean.footprintBean;

/**
 * 描述：访问服务点后返回的数据
 */

public class FootprintScenicVisited {

    private long visited_time;
    private String service_point_id;
    private long leave_time;
    private String scenic_id;
    private String user_id;
    private String visited_item_id;

    /**
     * Parameters alternate between types (time, id, time, id, id, id), and the last three are all
     * strings, so swapping two identifier arguments still compiles but stores each value in the
     * wrong field.
     */
    public FootprintScenicVisited(long visited_time,
                               String service_point_id,
                               long leave_time,
                               String scenic_id,
                               String user_id,
                               String visited_item_id) {
        this.visited_time = visited_time;
        this.service_point_id = service_point_id;
        this.leave_time = leave_time;
        this.scenic_id = scenic_id;
        this.user_id = user_id;
        this.visited_item_id = visited_item_id;

    }

    public long getVisited_time() {
        return visited_time;
    }

    public void setVisited_time(long visited_time) {
        this.visited_time = visited_time;
    }

    public String getService_point_id() {
        return service_point_id;
    }

    public void setService_point_id(String service_point_id) {
        this.service_point_id = service_point_id;
    }

    public long getLeave_time() {
        return leave_time;
    }

    public void setLeave_time(long leave_time) {
        this.leave_time = leave_time;
    }

    public String getScenic_id() {
        return scenic_id;
    }

    public void setScenic_id(String scenic_id) {
        this.scenic_id = scenic_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVisited_item_id() {
        return visited_item_id;
    }

    public void setVisited_item_id(String visited_item_id) {
        this.visited_item_id = visited_item_id;
    }
}
