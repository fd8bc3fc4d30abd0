/*
 * Wires the views of a PersonInfoView layout into the target's fields. Clicks on five of those
 * views all go to the target's single onClick method, and unbind undoes all of it. The constructor
 * looks up each id under the source view and stores a typed reference on the target. It also keeps
 * each clickable view in a field of its own so unbind can detach the listener later. The target
 * reference serves as the bound flag, so the order must be: construct, then unbind once. A second
 * unbind throws.
 */
package com.example.administrator.mojingquyou.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.widget.FlowLayout;
import com.example.administrator.mojingquyou.widget.RoundedImage.RoundedImageView;

public class PersonInfoView_ViewBinding<T extends PersonInfoView> implements Unbinder {
    /**
     * Set while the bindings are live. unbind sets it to null last, and that null is what makes a
     * repeat unbind throw.
     */
    protected T target;

    /**
     * These are separate from the target's fields because unbind nulls those fields before it
     * detaches listeners. The confirm view also has no target field at all.
     */
    private View viewRoundedPhoto;//头像
    private View viewSexInfo;//性别
    private View viewCityInfo;//居住地
    private View viewClose;//关闭按钮
    private View viewConfirm;//确认按钮

    @UiThread
    public PersonInfoView_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, quoting the description string, when the
        // id is absent under source. A layout missing any of these ids therefore fails here rather
        // than later with a null field.
        view = Utils.findRequiredView(source, R.id.round_person_info_photo, "field 'roundedImageView' and method 'onClick'");
        // castView throws if the view found at this id is not a RoundedImageView.
        target.roundedImageView = Utils.castView(view, R.id.round_person_info_photo, "field 'roundedImageView'", RoundedImageView.class);
        viewRoundedPhoto = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // dispatch has reset, so two such clicks reach onClick once. All five listeners forward to
        // the same target.onClick, which has to tell the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Display and input views need no listener, so they are found and cast in a single call.
        target.tvPersonInfoAppNumber = Utils.findRequiredViewAsType(source, R.id.tv_person_info_app_number_id, "field 'tvPersonInfoAppNumber'", TextView.class);
        target.etPersonInfoNickname = Utils.findRequiredViewAsType(source, R.id.et_person_info_nickname, "field 'etPersonInfoNickname'", EditText.class);
        target.etPersonInfoAge = Utils.findRequiredViewAsType(source, R.id.et_person_info_age, "field 'etPersonInfoAge'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_person_info_sex_info, "field 'tvPersonInfoSexInfo' and method 'onClick'");
        target.tvPersonInfoSexInfo = Utils.castView(view, R.id.tv_person_info_sex_info, "field 'tvPersonInfoSexInfo'", TextView.class);
        viewSexInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_person_info_city_info, "field 'tvPersonInfoCityInfo' and method 'onClick'");
        target.tvPersonInfoCityInfo = Utils.castView(view, R.id.tv_person_info_city_info, "field 'tvPersonInfoCityInfo'", TextView.class);
        viewCityInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etPersonInfoSign = Utils.findRequiredViewAsType(source, R.id.et_person_info_sign, "field 'etPersonInfoSign'", EditText.class);
        target.tvPersonInfoPhoneInfo = Utils.findRequiredViewAsType(source, R.id.tv_person_info_phone_info, "field 'tvPersonInfoPhoneInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_activity_person_info_back, "field 'tvClose' and method 'onClick'");
        target.tvClose = Utils.castView(view, R.id.tv_activity_person_info_back, "field 'tvClose'", TextView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout_hobbies, "field 'flowLayout'", FlowLayout.class);

        // The confirm view is only a click source. No target field receives it, so unbind clears
        // only its listener and the local reference.
        view = Utils.findRequiredView(source, R.id.tv_activity_person_info_confirm, "method 'onClick'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the ten view fields on the target so it stops holding the views after unbinding.
        target.roundedImageView = null;
        target.tvPersonInfoAppNumber = null;
        target.etPersonInfoNickname = null;
        target.etPersonInfoAge = null;
        target.tvPersonInfoSexInfo = null;
        target.tvPersonInfoCityInfo = null;
        target.etPersonInfoSign = null;
        target.tvPersonInfoPhoneInfo = null;
        target.tvClose = null;
        target.flowLayout = null;

        // Setting each listener to null removes the anonymous listener, which holds the target,
        // from the view.
        viewRoundedPhoto.setOnClickListener(null);
        viewRoundedPhoto = null;
        viewSexInfo.setOnClickListener(null);
        viewSexInfo = null;
        viewCityInfo.setOnClickListener(null);
        viewCityInfo = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;

        // Once this is cleared, a repeat unbind hits the IllegalStateException at the top.
        this.target = null;
    }
}
