package com.example.administrator.mojingquyou.ui.activity;

import com.example.administrator.mojingquyou.R;

/**
 * 功能介绍: a plain text page (string activity_function_intro_text), shown as the registration
 * protocol is.
 */
public class FunctionIntroActivity extends RegisterProtocolActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_function_intro;
    }
}
