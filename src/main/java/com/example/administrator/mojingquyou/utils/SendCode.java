/*
 * Sends a phone number to the SMS endpoint and returns the reply text. post is shared with
 * VerificationCode, so both use one client with 10-second connect and read timeouts and the same
 * FAIL fallback.
 */
package com.example.administrator.mojingquyou.utils;

import com.example.administrator.mojingquyou.model.net.RetrofitHelper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 短信验证码发送。阻塞调用，须在子线程中执行。
 */
public class SendCode {
    // 短信服务地址（默认与应用的服务器同一主机）
    public static String url = RetrofitHelper.url;

    // 网络失败或空回复时返回给调用方的结果
    static final String FAIL = "{\"code\":500}";

    static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    /**
     * POST {url}/sms/send，表单字段phone；返回服务端的JSON，如{"code":200}，
     * 网络失败或空回复时返回{"code":500}
     */
    public static String getSendCode(String phone) {
        FormBody body = new FormBody.Builder()
                .add("phone", phone == null ? "" : phone)
                .build();
        // url is read on every call, so reassigning it redirects later requests.
        return post(url + "/sms/send", body);
    }

    static String post(String address, FormBody body) {
        try {
            Request request = new Request.Builder().url(address).post(body).build();
            try (Response response = client.newCall(request).execute()) {
                // The HTTP status is not checked: a non-blank body is returned as is and a blank
                // one becomes FAIL, and try-with-resources closes the response.
                String result = response.body() != null ? response.body().string() : "";
                return result.trim().isEmpty() ? FAIL : result;
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return FAIL;
        }
    }
}
