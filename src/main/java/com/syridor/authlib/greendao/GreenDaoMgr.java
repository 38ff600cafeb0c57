package com.syridor.authlib.greendao;

import android.content.Context;

import com.syridor.authlib.Utils.BaseUtils;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens the library's SQLite database "authlib.db" on first use, with the context that
 * AuthLibAPI.CreateAPI stored in BaseUtils.
 */
public class GreenDaoMgr {

    private static final String DB_NAME = "authlib.db";
    private static final GreenDaoMgr instance = new GreenDaoMgr();

    private Context openedWith;
    private DaoMaster.OpenHelper helper;
    private DaoSession daoSession;

    private GreenDaoMgr() {
    }

    public static GreenDaoMgr getInstance() {
        return instance;
    }

    /**
     * Reopens the database when CreateAPI has since stored another context. The session keeps no
     * identity cache, so every query reads the rows as stored.
     */
    public synchronized DaoSession getDaoSession() {
        Context context = BaseUtils.getContext() != null ? BaseUtils.getContext() : BaseUtils.getApplication();
        if (daoSession == null || openedWith != context) {
            if (helper != null) {
                helper.close();
            }
            helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
            daoSession = new DaoMaster(helper.getWritableDb()).newSession(IdentityScopeType.None);
            openedWith = context;
        }
        return daoSession;
    }
}
