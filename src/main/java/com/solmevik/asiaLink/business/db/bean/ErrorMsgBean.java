package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;

/**
 * 错误码信息: the text of one error code in English, simplified and traditional Chinese.
 */
public class ErrorMsgBean extends RealmObject {
    private String code;
    private String eng;
    private String chs;
    private String cht;

    public String getEng() {
        return eng;
    }

    public String getChs() {
        return chs;
    }

    public String getCht() {
        return cht;
    }
}
