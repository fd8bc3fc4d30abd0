/*
 * Group adding screen. onCreate inflates the layout, binds its view and passes it to a
 * GroupAddPresenter stored in the inherited presenter field. A back press finishes the screen with
 * a custom animation.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.GroupAddPresenter;
import com.example.administrator.mojingquyou.ui.view.GroupAddView;

public class GroupAddActivity extends BaseActivity {

    @BindView(R.id.group_add_view)
    GroupAddView groupAddView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_add);
        // Runs after setContentView so the bound view exists to be found and handed to the
        // presenter.
        unbinder = ButterKnife.bind(this);
        mPresenter = new GroupAddPresenter(groupAddView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so it applies to this activity's finishing transition.
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
