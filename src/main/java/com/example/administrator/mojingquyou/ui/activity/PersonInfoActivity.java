package com.example.administrator.mojingquyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.model.event.ActivityPersonResultEvent;
import com.example.administrator.mojingquyou.presenter.PersonInfoPresenter;
import com.example.administrator.mojingquyou.ui.view.PersonInfoView;

import de.greenrobot.event.EventBus;

/**
 * Profile editing; extras type ("my" / "register") and the user's fields are read by
 * PersonInfoView. Camera, album and crop results reach the view as ActivityPersonResultEvent.
 */
public class PersonInfoActivity extends BaseActivity {

    @BindView(R.id.person_info_view)
    PersonInfoView personInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        unbinder = ButterKnife.bind(this);
        mPresenter = new PersonInfoPresenter(personInfoView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EventBus.getDefault().post(new ActivityPersonResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void onBackPressed() {
        // Same as the back / skip label: in register mode the new user is logged in first.
        personInfoView.backPage();
    }
}
