/*
 * Checks a phone and code pair against the SMS service through SendCode.post, so it shares that
 * client, its timeouts and its fallback reply.
 */
package com.example.administrator.mojingquyou.utils;

import com.example.administrator.mojingquyou.model.net.RetrofitHelper;

import okhttp3.FormBody;

/**
 * 短信验证码校验（与SendCode同一服务）。阻塞调用，须在子线程中执行。
 */
public class VerificationCode {
    // 短信服务地址（默认与应用的服务器同一主机）
    public static String url = RetrofitHelper.url;

    /**
     * POST {url}/sms/verify，表单字段phone、code；返回服务端的JSON，{"code":200}表示正确，
     * 网络失败时返回{"code":500}
     */
    public static String VerificationCode(String phone, String code) {
        FormBody body = new FormBody.Builder()
                .add("phone", phone == null ? "" : phone)
                .add("code", code == null ? "" : code)
                .build();
        // A blank reply also becomes {"code":500}, and this class's own url field is used,
        // independent of SendCode.url.
        return SendCode.post(url + "/sms/verify", body);
    }
}
