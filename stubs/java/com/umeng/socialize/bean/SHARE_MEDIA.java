package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's SHARE_MEDIA: the platforms the app shares to and signs in with.
 */
public enum SHARE_MEDIA {
    QQ, WEIXIN, SINA
}
