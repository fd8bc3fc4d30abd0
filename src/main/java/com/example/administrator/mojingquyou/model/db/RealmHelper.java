/*
 * Wraps Realm operations on the friend list. The constructor takes the default Realm instance,
 * each insert and delete method runs one write transaction on it, and close releases it. Every
 * write returns true on commit and false after any exception. On failure the open transaction is
 * cancelled, so the instance is not left mid-write. The query method instead opens and closes its
 * own instance and returns detached copies.
 */
package com.example.administrator.mojingquyou.model.db;

import android.content.Context;

import com.example.administrator.mojingquyou.model.bean.FriendUser;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

public class RealmHelper {
    private Realm mRealm;
    public final static String DB_NAME = "myRealm.realm";

    public RealmHelper(Context context) {
        mRealm = Realm.getDefaultInstance();
    }
    /**
     * @param object 插入的实体
     * @return true插入成功，false插入失败
     */
    public boolean insert(RealmObject object) {
        try {
            mRealm.beginTransaction();
            mRealm.insert(object);
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }
    /**
     * @param objects 插入的实体列表
     * @return true插入成功，false插入失败
     */
    public boolean insert(List<? extends RealmObject> objects) {
        try {
            mRealm.beginTransaction();
            mRealm.insert(objects);
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }

    /*删除所有好友*/
    public boolean deleteAllFriendUser() {
        try {
            RealmResults<FriendUser> users = mRealm.where(FriendUser.class)
                    .findAll();
            mRealm.beginTransaction();
            users.deleteAllFromRealm();
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }

    public boolean deleteFriendUser(String userId) {
        try {
            // findFirst yields null when no friend has this user_id; the delete call then throws
            // inside the open transaction, the catch cancels it, and the method returns false.
            FriendUser user = mRealm.where(FriendUser.class).equalTo("user_id", userId).findFirst();
            mRealm.beginTransaction();
            user.deleteFromRealm();
            mRealm.commitTransaction();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            mRealm.cancelTransaction();
            return false;
        }
    }
    /*查找所有好友*/
    public List<FriendUser> queryAllFriendUser() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<FriendUser> users = realm.where(FriendUser.class)
                .findAll();
        // copyFromRealm detaches the results into plain objects, so the returned list stays usable
        // after this instance is closed on the next line.
        List<FriendUser> friendUsers = realm.copyFromRealm(users);
        realm.close();
        return friendUsers;
    }
    /**
     * Releases the instance taken in the constructor; the insert and delete methods rely on it, so
     * call this only when they are no longer needed.
     */
    public void close() {
        if (mRealm != null) {
            mRealm.close();
        }
    }
}
