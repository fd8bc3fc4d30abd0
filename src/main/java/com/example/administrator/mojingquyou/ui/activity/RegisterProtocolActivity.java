/*
 * Shows the registration agreement layout and leaves it from either the back view or the system
 * back key. Both paths go through onBackPressed, so the same exit animation plays either way.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;

/**
 * 注册协议: a plain text page (string activity_register_protocol_text) with a back/title bar;
 * FunctionIntroActivity shows its own text the same way.
 */
public class RegisterProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Binding must come after setContentView because the views must already exist; the
        // returned Unbinder is stored in unbinder.
        unbinder = ButterKnife.bind(this);
    }

    protected int getLayout() {
        return R.layout.activity_register_protocol;
    }

    @OnClick(R.id.tv_activity_back)
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super, which finishes the activity, so this pair replaces that
        // finish's transition.
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
