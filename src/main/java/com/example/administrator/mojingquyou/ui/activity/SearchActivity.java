/*
 * Opens the search screen: the layout's searchView is bound and passed to a new SearchPresenter in
 * mPresenter, and leaving plays the shared back transition.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.SearchPresenter;
import com.example.administrator.mojingquyou.ui.view.SearchView;

/**
 * Scenic search; started from the main screen with extra userId, which SearchView reads.
 */
public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_view)
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding runs after setContentView so that searchView exists; the presenter on the next
        // line needs it to be non-null.
        unbinder = ButterKnife.bind(this);
        mPresenter = new SearchPresenter(searchView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
