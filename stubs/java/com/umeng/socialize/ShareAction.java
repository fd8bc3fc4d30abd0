/*
 * Ignores the chosen platform and opens Android's share sheet with the subject and the joined
 * text. onResult fires as soon as the activity starts, whereas Umeng reports it only after the
 * platform confirms the share.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng's ShareAction: share() hands the text and link to Android's share intent
 * (ACTION_SEND, text/plain) and reports onStart, then onResult (or onError) on the main looper.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String subject = text;
        StringBuilder body = new StringBuilder();
        if (web != null) {
            if (!TextUtils.isEmpty(web.getTitle())) {
                subject = web.getTitle();
            }
            append(body, subject);
            append(body, web.getDescription());
            append(body, web.toUrl());
        } else {
            append(body, text);
        }
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart(platform);
                }
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    if (listener != null) {
                        listener.onError(platform, e);
                    }
                    return;
                }
                if (listener != null) {
                    listener.onResult(platform);
                }
            }
        });
    }

    private static void append(StringBuilder body, String part) {
        if (TextUtils.isEmpty(part)) {
            return;
        }
        if (body.length() > 0) {
            body.append('\n');
        }
        body.append(part);
    }
}
