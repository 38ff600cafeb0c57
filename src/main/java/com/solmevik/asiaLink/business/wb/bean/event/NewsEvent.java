package com.solmevik.asiaLink.business.wb.bean.event;

/**
 * 未读消息数, a decimal count as text; empty or "0" hides the badge.
 */
public class NewsEvent {
    private String count;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
