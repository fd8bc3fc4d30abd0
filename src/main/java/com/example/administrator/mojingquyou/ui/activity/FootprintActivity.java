/*
 * Shows the footprint page: binds the layout, then builds FootprintPresenter over footprintView.
 * That constructor registers itself with the view and loads the page URL right away, so the view
 * must already be bound. Back plays the slide-out animation.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.FootprintPresenter;
import com.example.administrator.mojingquyou.ui.view.FootprintView;

/**
 * My footprints in a scenic spot; extras userId and scenicId are read by FootprintView.
 */
public class FootprintActivity extends BaseActivity {

    @BindView(R.id.footprint_view)
    FootprintView footprintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);
        // Must come before the presenter is built, because the presenter uses footprintView as
        // soon as it is constructed.
        unbinder = ButterKnife.bind(this);
        mPresenter = new FootprintPresenter(footprintView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after the activity finishes, so the exit uses these animations.
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
