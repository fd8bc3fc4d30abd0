package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;

/**
 * 功能介绍: a plain text page (string activity_function_intro_text) with a back/title bar.
 */
public class FunctionIntroActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_intro);
        unbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_activity_back)
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
