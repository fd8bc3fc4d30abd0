/*
 * Hosts a screen built around a ScenicUpdatePicView and hands that view to a
 * ScenicUpdatePicPresenter, which is stored in the base class's mPresenter. When an activity
 * started from here returns RESULT_OK with request code 10 or 20, the string list it returned is
 * passed to the presenter's loadAdapter. Other codes and results are ignored.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.ScenicUpdatePicPresenter;
import com.example.administrator.mojingquyou.ui.view.ScenicUpdatePicView;

import java.util.ArrayList;

public class ScenicUpdatePicActivity extends BaseActivity {

    @BindView(R.id.activity_scenic_update_pic_view)
    ScenicUpdatePicView scenicUpdatePicView;

    /**
     * Only these two request codes are handled: 10 reads the "select_result" extra and 20 reads
     * "preview_result", and both feed the same loadAdapter call.
     */
    private final static int REQUEST_CAMERA_CODE = 10;
    private final static int REQUEST_PREVIEW_CODE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scenic_update_pic);
        // Must run after setContentView so the bound view exists before it is handed to the
        // presenter on the next line.
        unbinder = ButterKnife.bind(this);
        mPresenter = new ScenicUpdatePicPresenter(scenicUpdatePicView);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so these animations replace the default exit transition.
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
                    ((ScenicUpdatePicPresenter)mPresenter).loadAdapter(list);
                    break;

                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> previewList = data.getStringArrayListExtra("preview_result");
                    ((ScenicUpdatePicPresenter)mPresenter).loadAdapter(previewList);
                    break;
            }
        }
    }
}
