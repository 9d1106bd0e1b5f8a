/*
 * Stores OwnRemote records in the default Realm through a lazily created singleton. Each method
 * opens its own Realm instance and closes it before returning, so no Realm handle is kept between
 * calls. Saving inserts or replaces by primary key, lookup returns a detached copy, and delete
 * removes the first record whose id matches.
 */
package com.mitalor.okux.view.ownremote.service;

import android.util.Log;

import com.mitalor.okux.App;
import com.mitalor.okux.view.ownremote.model.OwnRemote;

import io.realm.Realm;

/**
 * 自编码数据存储
 */
public class LocalDBOwnRemote {
    private static String TAG = "LocalDBOwnRemote";

    private LocalDBOwnRemote() {
        App.getContext();
    }

    private static volatile LocalDBOwnRemote instance;

    /**
     * Uses double-checked locking: the volatile field makes an instance created inside the lock
     * visible to threads that read it outside the lock.
     */
    public static LocalDBOwnRemote getInstance() {
        if (instance == null) {
            synchronized (LocalDBOwnRemote.class) {
                if (instance == null)
                    instance = new LocalDBOwnRemote();
            }
        }

        return instance;
    }

    /**
     * copyToRealmOrUpdate replaces an existing row with the same id instead of failing.
     * executeTransaction runs synchronously, so the Realm is closed only after the write has
     * finished.
     */
    public void saveOwnRemote(final OwnRemote ownRemote) {
        Realm mRealm = Realm.getDefaultInstance();
        //Realm所有的更新必须放在 beginTransaction / commitTransaction 中
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Log.e(TAG, "更新数据库数据," + ownRemote.getId() + "| 码个数" + ownRemote.getRemoteDataType());
                realm.copyToRealmOrUpdate(ownRemote);//更新数据（Id重复时更新数据）
            }
        });
        mRealm.close();
    }

    public OwnRemote getOwnRemoteById(String id) {
        Realm mRealm = Realm.getDefaultInstance();
        Log.e(TAG, "获取本地码库数据库中获取-id" + id);
        // The result is copied out of the Realm before it is closed, so callers can read its
        // fields afterwards.
        OwnRemote ownRemote = mRealm.where(OwnRemote.class).equalTo("id", id).findFirst();
        if (ownRemote != null)
            ownRemote = mRealm.copyFromRealm(ownRemote);
        mRealm.close();
        return ownRemote;
    }

    /**
     * The found object has to be deleted inside the transaction. An id with no match still opens
     * and commits an empty transaction.
     */
    public void deleteOwnRemoteById(String id) {
        Realm mRealm = Realm.getDefaultInstance();
        OwnRemote ownRemote = mRealm.where(OwnRemote.class).equalTo("id", id).findFirst();
        mRealm.beginTransaction();
        if (ownRemote != null)
            ownRemote.deleteFromRealm();
        mRealm.commitTransaction();
        mRealm.close();
        Log.e(TAG, "删除遥控器从码库数据库中-id" + id);
    }
}
