/*
 * Friend adding screen. onCreate inflates the layout, binds the view and builds a
 * FriendAddPresenter around it in the inherited presenter field. The back press closes the screen
 * with a custom animation.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.FriendAddPresenter;
import com.example.administrator.mojingquyou.ui.view.FriendAddView;

public class FriendAddActivity extends BaseActivity {

    @BindView(R.id.friend_add_view)
    FriendAddView friendAddView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_add);
        // This must follow setContentView, or the view lookup fails and the presenter gets no
        // view.
        unbinder = ButterKnife.bind(this);
        mPresenter = new FriendAddPresenter(friendAddView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Overrides the default exit animation of the activity that super.onBackPressed just
        // finished.
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
