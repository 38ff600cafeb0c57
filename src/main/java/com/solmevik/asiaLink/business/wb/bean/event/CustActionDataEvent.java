/*
 * Pairs a code string with a JSONObject payload; the getter is named getObject while the setter is
 * setJsonObject, both on the same field.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

import org.json.JSONObject;

public class CustActionDataEvent {
    private String code;
    private JSONObject jsonObject;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public JSONObject getObject() {
        return jsonObject;
    }

    public void setJsonObject(JSONObject object) {
        this.jsonObject = object;
    }
}
