/*
 * Shows the guide pages: binds navigationView, then builds NavigationPresenter over it. That
 * constructor registers itself with the view and calls showData at once. Back keeps the default
 * behaviour.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.NavigationPresenter;
import com.example.administrator.mojingquyou.ui.view.NavigationView;

/**
 * Guide pages shown on the first launch; NavigationView casts its context to this class.
 */
public class NavigationActivity extends BaseActivity {

    @BindView(R.id.navigation_view)
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        // NavigationPresenter calls navigationView right away, so the view must be bound first.
        unbinder = ButterKnife.bind(this);
        mPresenter = new NavigationPresenter(navigationView);
    }
}
