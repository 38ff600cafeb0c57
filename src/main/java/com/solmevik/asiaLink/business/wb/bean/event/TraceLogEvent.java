package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * A trace line for the page's log, posted where no web view is at hand.
 */
public class TraceLogEvent {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
