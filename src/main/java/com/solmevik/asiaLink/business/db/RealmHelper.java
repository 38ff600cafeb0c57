package com.solmevik.asiaLink.business.db;

import android.content.Context;

import com.solmevik.asiaLink.AppConfig;
import com.solmevik.asiaLink.business.db.bean.ErrorMsgBean;
import com.solmevik.asiaLink.business.db.bean.SettingBean;

import io.realm.Realm;

/**
 * Realm 数据库操作类, on the default configuration that AppContext sets.
 */
public class RealmHelper {
    private Context mContext;
    private Realm mRealm;

    public RealmHelper(Context context) {
        this.mContext = context;
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Returns a detached copy, which may be changed outside a transaction; with nothing stored yet
     * the defaults of AppConfig are returned.
     */
    public SettingBean getSettingData() {
        SettingBean bean = mRealm.where(SettingBean.class).findFirst();
        if (bean == null) {
            bean = new SettingBean();
            bean.setTimeFormat(AppConfig.DEFAULT_DATE);
            bean.setColor(AppConfig.DEFAULT_COLOR);
            bean.setLangCode(AppConfig.DEFAULT_LANG);
            return bean;
        }
        return mRealm.copyFromRealm(bean);
    }

    /**
     * Stores the bean as the only settings record.
     */
    public void updateSettingData(final SettingBean settingBean) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(SettingBean.class);
                realm.copyToRealm(settingBean);
            }
        });
    }

    /**
     * The stored text of an error code, or null when none is stored.
     */
    public ErrorMsgBean queryErrorMsgData(String code) {
        return mRealm.where(ErrorMsgBean.class).equalTo("code", code).findFirst();
    }

    public void close() {
        mRealm.close();
    }
}
