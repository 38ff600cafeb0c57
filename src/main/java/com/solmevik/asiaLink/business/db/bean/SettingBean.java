/*
 * Realm record of the display settings. RealmHelper keeps at most one, deleting every stored
 * record before it copies a new one in. It hands out detached copies, or AppConfig defaults when
 * nothing is stored yet, so changing a returned bean stores nothing until updateSettingData.
 */
package com.solmevik.asiaLink.business.db.bean;

import io.realm.RealmObject;

/**
 * 设置信息. timeFormat indexes set_date_arrays, langCode set_lang_code_arrays (0 sc, 1 tc, 2 en),
 * color 0 means rise is green.
 */
public class SettingBean extends RealmObject {
    private int timeFormat;
    private int color;
    private int langCode;

    public int getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getLangCode() {
        return langCode;
    }

    public void setLangCode(int langCode) {
        this.langCode = langCode;
    }
}
