/*
 * Holds three strings, broker, oapi and path, each null until its setter runs; nothing here checks
 * or combines them.
 */
package com.solmevik.asiaLink.business.wb.bean;

public class BrokerInfoBean {
    private String broker;
    private String oapi;
    private String path;

    public String getBroker() {
        return broker;
    }

    public void setBroker(String broker) {
        this.broker = broker;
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
