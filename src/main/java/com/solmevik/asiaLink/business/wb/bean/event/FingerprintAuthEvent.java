/*
 * Wraps one RspInitLoginField from the auth library so it can travel as an event; it is null until
 * setField runs.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

import com.syridor.authlib.struct.RspInitLoginField;

/**
 * Description 指纹验证结果
 */
public class FingerprintAuthEvent {
    private RspInitLoginField field;

    public RspInitLoginField getField() {
        return field;
    }

    public void setField(final RspInitLoginField field) {
        this.field = field;
    }
}
