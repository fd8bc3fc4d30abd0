package com.example.administrator.mojingquyou.model.bean.userBean;

/**
 * Reply of the SMS service (send / verify): code 200 ok, 413 wrong code, 416 too many sends.
 */
public class Code {

    private String code;

    public String getCode() {
        return code;
    }
}
