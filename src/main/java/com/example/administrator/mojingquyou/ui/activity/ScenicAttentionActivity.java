/*
 * Hosts a ScenicAttentionView from the layout and hands it to a ScenicAttentionPresenter, storing
 * the ButterKnife unbinder in the field that BaseActivity provides.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.ScenicAttentionPresenter;
import com.example.administrator.mojingquyou.ui.view.ScenicAttentionView;

public class ScenicAttentionActivity extends BaseActivity {

    @BindView(R.id.activity_scenic_attention_view)
    ScenicAttentionView scenicAttentionView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_attention);
        unbinder = ButterKnife.bind(this);
        // The presenter is created after bind so that it receives a non-null scenicAttentionView.
        mPresenter = new ScenicAttentionPresenter(scenicAttentionView);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same back-navigation animations used by the other activities.
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }


}
