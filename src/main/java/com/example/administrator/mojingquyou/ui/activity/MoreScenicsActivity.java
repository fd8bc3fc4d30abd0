/*
 * Hosts a MoreScenicsView from the layout and hands it to a MoreScenicsPresenter, keeping the
 * ButterKnife unbinder in a field from BaseActivity.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.MoreScenicsPresenter;
import com.example.administrator.mojingquyou.ui.view.MoreScenicsView;

public class MoreScenicsActivity extends BaseActivity {

    @BindView(R.id.activity_more_scenic_id)
    MoreScenicsView moreScenicsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_scenics);
        unbinder = ButterKnife.bind(this);
        // The presenter is created after bind so that it receives a non-null moreScenicsView.
        mPresenter = new MoreScenicsPresenter(moreScenicsView);

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the same enter and exit animations as the other screens.
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
