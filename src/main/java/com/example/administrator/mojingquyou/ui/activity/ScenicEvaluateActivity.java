/*
 * Hosts a screen built around a ScenicEvaluateView and hands that view to a
 * ScenicEvaluatePresenter, which is stored in the base class's mPresenter. When an activity
 * started from this screen returns RESULT_OK with request code 10 or 20, the string list in its
 * result extra is passed to the presenter's loadAdapter. Any other code or result is ignored.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.ScenicEvaluatePresenter;
import com.example.administrator.mojingquyou.ui.view.ScenicEvaluateView;

import java.util.ArrayList;

public class ScenicEvaluateActivity extends BaseActivity {

    @BindView(R.id.activity_scenic_evaluate_view)
    ScenicEvaluateView scenicEvaluateView;

    /**
     * onActivityResult reacts only to these two request codes, reading "select_result" for 10 and
     * "preview_result" for 20.
     */
    private final static int REQUEST_CAMERA_CODE = 10;
    private final static int REQUEST_PREVIEW_CODE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_evaluate);

        // Binding has to follow setContentView, because the bound view is looked up in the layout
        // it inflates, and the presenter built next needs that view to be set.
        unbinder = ButterKnife.bind(this);
        mPresenter = new ScenicEvaluatePresenter(scenicEvaluateView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so this pair of animations replaces the default
        // transition of the finishing activity.
        overridePendingTransition(R.anim.enter_in_inactive,
                R.anim.exit_out_active);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    ((ScenicEvaluatePresenter)mPresenter).loadAdapter(list);
                    break;

                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> previewList = data.getStringArrayListExtra("preview_result");
                    ((ScenicEvaluatePresenter)mPresenter).loadAdapter(previewList);
                    break;
            }
        }
    }
}
