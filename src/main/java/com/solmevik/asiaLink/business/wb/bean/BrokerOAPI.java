/*
 * Mutable holder of one broker's OAPI entry. Its five fields are nullable Strings with plain
 * getters and setters. The same names appear in TakeActionBean.DataBean, so values can be copied
 * across one by one. Nothing here validates or parses them: an absent value just stays null, and
 * any check belongs to whoever reads it.
 */
package com.solmevik.asiaLink.business.wb.bean;

/**
 * 券商OAPI信息, from the page's brokeroapi action; AppContext keeps it in the preferences.
 */
public class BrokerOAPI {
    private String broker;
    private String location;
    private String mode;
    private String oapi;
    private String path;

    public String getBroker() {
        return broker;
    }

    public void setBroker(String broker) {
        this.broker = broker;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getOapi() {
        return oapi;
    }

    public void setOapi(String oapi) {
        this.oapi = oapi;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
