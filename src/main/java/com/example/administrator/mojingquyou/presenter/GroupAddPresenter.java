/*
 * Asks the server to add the logged-in user to a group, sending a JSON description of the user
 * along with the group and user ids. The constructor binds to the view and caches the user's id,
 * phone, nickname, gender, description and photo from SharedPreferences. addGroupConfirm
 * serialises those six values by hand, escaping each with escapeJson, then runs the request on an
 * IO thread with the reply on the main thread. Result codes pick which message the view shows, and
 * both reply paths re-enable the button and hide the progress indicator.
 */
package com.example.administrator.mojingquyou.presenter;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.example.administrator.mojingquyou.R;
import com.example.administrator.mojingquyou.base.RxPresenter;
import com.example.administrator.mojingquyou.model.bean.groupBean.GroupAdd;
import com.example.administrator.mojingquyou.model.net.RetrofitHelper;
import com.example.administrator.mojingquyou.presenter.contract.GroupAddContract;
import com.example.administrator.mojingquyou.utils.SharedPreferencesUtil;
import com.example.administrator.mojingquyou.utils.StringUtils;
import com.google.common.base.Preconditions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GroupAddPresenter extends RxPresenter
        implements GroupAddContract.Presenter {

    private GroupAddContract.View mView;

    private Context groupAddContext;
    private String userId;
    private String user_gender;
    private String nickname;
    private String user_name;
    private String user_description;
    private String user_icon_url;

    public GroupAddPresenter(GroupAddContract.View view) {

        mView = Preconditions.checkNotNull(view);
        mView.setPresenter(this);

        groupAddContext = mView.getGroupAddContext();

        // 获取id
        userId =  SharedPreferencesUtil.getUserId(groupAddContext);
        // The stored phone is what gets sent as the user_name field.
        user_name = SharedPreferencesUtil.getUserPhone(groupAddContext);
        nickname  = SharedPreferencesUtil.getUserNickname(groupAddContext);
        user_gender = SharedPreferencesUtil.getUserGender(groupAddContext);
        user_description = SharedPreferencesUtil.getUserDescription(groupAddContext);
        user_icon_url = SharedPreferencesUtil.getUserPhoto(groupAddContext);
    }

    @Override
    public void getData() {

    }

    @Override
    public void addGroupConfirm(final TextView button, String groupId) {
        //{"user_description":"ddddd","user_icon_url":"dddddd","nickname":"sfd","user_gender":"female","user_id":"sda","user_name":"dgd"}
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        // Each value is escaped before it is quoted, so a nickname Tom"s is written as
        // "nickname":"Tom\"s" and cannot end the string early. A null value becomes the text
        // "null" inside quotes, not a JSON null.
        builder.append("\"user_description\":\"" + escapeJson(user_description) + "\"," );
        builder.append("\"user_icon_url\":\"" +  escapeJson(user_icon_url) + "\"," );
        builder.append("\"nickname\":\"" + escapeJson(nickname) + "\"," );
        builder.append("\"user_gender\":\"" + escapeJson(user_gender) + "\"," );
        builder.append("\"user_id\":\"" + escapeJson(userId) + "\"," );
        builder.append("\"user_name\":\"" + escapeJson(user_name) + "\"" );
        builder.append("}");

        String user_data = builder.toString();

        // userId goes both as its own parameter and inside user_data.
        Subscription rxSubscription = RetrofitHelper.groupAddObservable(groupId, userId, user_data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<GroupAdd>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        Log.e("addGroup", "onError: " + e);

                        button.setClickable(true);
                        mView.hideProgress();
                    }

                    @Override
                    public void onNext(GroupAdd groupAdd) {
                        // The button is released before the code is read, so it works again even
                        // when no branch matches.
                        button.setClickable(true);

                        String type = groupAdd.getType();
                        Log.e("addGroup", "onNext: " + type);

                        // Putting the constant first keeps a null code from throwing. A null code,
                        // like any code outside 1 to 5, shows no message.
                        if("1".equals(type)){
                            mView.addGroupRequestSendSuccess();
                        }else if("4".equals(type)){
                            mView.showMessage(StringUtils.getString(groupAddContext, R.string.alreadyAddGroup));
                        }else if("2".equals(type) || "3".equals(type) || "5".equals(type) ){
                            mView.showMessage(StringUtils.getString(groupAddContext, R.string.addGroupFail));
                        }

                        mView.hideProgress();
                    }
                });

        addSubscribe(rxSubscription);
    }

    // Escapes a value for use inside a JSON string literal; null stays "null"
    private static String escapeJson(String value) {
        // null maps to the four letters, which the caller then wraps in quotes.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first so the ones added for quotes are not doubled again: a\"
        // becomes a\\" and then a\\\". In the other order it would end as a\\\\" with a bare,
        // unescaped quote.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
