package com.umeng.socialize;

/**
 * Stand-in for Umeng's UMShareConfig: sign-in options; the stand-in keeps them but needs none.
 */
public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;
    private int sinaAuthType;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        needAuthOnGetUserInfo = need;
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        sinaAuthType = type;
        return this;
    }
}
