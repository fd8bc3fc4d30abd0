package com.example.administrator.mojingquyou.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/*
	微信回调入口，由友盟 WXCallbackActivity 处理
*/

public class WXEntryActivity extends WXCallbackActivity {
}
