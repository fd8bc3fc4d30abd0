/*
 * Shows a city-selection screen by binding a SelectCityView from its layout and handing it to a
 * SelectCityPresenter held in mPresenter. Back navigation plays a custom transition.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.SelectCityPresenter;
import com.example.administrator.mojingquyou.ui.view.SelectCityView;

public class SelectCityActivity extends BaseActivity {

    @BindView(R.id.select_city_view)
    SelectCityView selectCityView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // Binding follows setContentView so selectCityView is found in the inflated layout before
        // the presenter receives it.
        unbinder = ButterKnife.bind(this);
        mPresenter = new SelectCityPresenter(selectCityView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so it overrides the finishing activity's default
        // animation.
        overridePendingTransition(R.anim.enter_in_inactive,
                R.anim.exit_out_active);
    }
}
