/*
 * Carries one network status flag, which is false until setOK is called.
 */
package com.solmevik.asiaLink.business.wb.bean.event;

public class NetworkStatusEvent {
    private boolean isOK;

    public boolean isOK() {
        return isOK;
    }

    public void setOK(final boolean OK) {
        isOK = OK;
    }
}
