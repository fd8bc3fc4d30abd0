/*
 * Shows the feedback form. After the layout is bound, a FeedbackPresenter is built over
 * feedbackView. Every activity result is passed on to that presenter. Back plays the slide-out
 * animation.
 */
package com.example.administrator.mojingquyou.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.BaseActivity;
import com.example.administrator.mojingquyou.presenter.FeedbackPresenter;
import com.example.administrator.mojingquyou.ui.view.FeedbackView;

/**
 * Feedback form; the album and crop results are handed to FeedbackPresenter.
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.feedback_view)
    FeedbackView feedbackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Binding has to come before the presenter, because feedbackView stays null until
        // ButterKnife fills it.
        unbinder = ButterKnife.bind(this);
        mPresenter = new FeedbackPresenter(feedbackView);
    }

    /**
     * The cast works because onCreate always sets a FeedbackPresenter; all results go on, whatever
     * the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ((FeedbackPresenter) mPresenter).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has finished the activity, so the exit uses these
        // animations.
        overridePendingTransition(R.anim.enter_in_inactive, R.anim.exit_out_active);
    }
}
