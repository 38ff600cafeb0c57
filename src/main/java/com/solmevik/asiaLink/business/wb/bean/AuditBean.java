/*
 * Mutable holder for one audit record: audit type, time, flags and ref, user and target ids,
 * delivery details, application, version, address, remark, error code and details. Every field
 * starts at 0 or the empty string, so the getters return no null until a setter is handed one.
 */
package com.solmevik.asiaLink.business.wb.bean;

public class AuditBean {
    private int AuditType = 0;//审核类型
    /**
     * Time is kept as plain text; no format is parsed or checked here.
     */
    private String AuditTime = "";
    /**
     * A bare int; this class defines and tests no flag values.
     */
    private int AuditFlags = 0;
    private String AuditRef = "";
    private String UserID = "";//用户编号
    private String TargetID = "";//目标编号
    private int TargetType = 0;//目标类型
    private int DeliveryType = 0;//发送类型
    private String DeliveryMethod = "";//发送方法的标识
    private int DeliveryCode = 0;//发送方法代码
    private String DeliveryRef = "";//发送方法的文本
    /**
     * Application, Remark and Details are free text with no length limit here.
     */
    private String Application = "";
    private String Version = "";//appversion
    private String Address = "";//网址
    private String Remark = "";
    private int ErrorCode = 0;//错误代号
    private String Details = "";

    /**
     * Getters return the stored field with no conversion or default substitution.
     */
    public int getAuditType() {
        return AuditType;
    }

    /**
     * Setters store any value unchecked, e.g. setAuditType(-1) is kept as -1; the same holds for
     * every setter below.
     */
    public void setAuditType(int auditType) {
        AuditType = auditType;
    }

    public String getAuditTime() {
        return AuditTime;
    }

    public void setAuditTime(String auditTime) {
        AuditTime = auditTime;
    }

    public int getAuditFlags() {
        return AuditFlags;
    }

    public void setAuditFlags(int auditFlags) {
        AuditFlags = auditFlags;
    }

    public String getAuditRef() {
        return AuditRef;
    }

    public void setAuditRef(String auditRef) {
        AuditRef = auditRef;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getTargetID() {
        return TargetID;
    }

    public void setTargetID(String targetID) {
        TargetID = targetID;
    }

    public int getTargetType() {
        return TargetType;
    }

    public void setTargetType(int targetType) {
        TargetType = targetType;
    }

    public int getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        DeliveryType = deliveryType;
    }

    public String getDeliveryMethod() {
        return DeliveryMethod;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        DeliveryMethod = deliveryMethod;
    }

    public int getDeliveryCode() {
        return DeliveryCode;
    }

    public void setDeliveryCode(int deliveryCode) {
        DeliveryCode = deliveryCode;
    }

    public String getDeliveryRef() {
        return DeliveryRef;
    }

    public void setDeliveryRef(String deliveryRef) {
        DeliveryRef = deliveryRef;
    }

    public String getApplication() {
        return Application;
    }

    public void setApplication(String application) {
        Application = application;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public void setErrorCode(int errorCode) {
        ErrorCode = errorCode;
    }

    public String getDetails() {
        return Details;
    }

    /**
     * Passing null here makes getDetails return null, which is the only way a String field in this
     * class becomes null.
     */
    public void setDetails(String details) {
        Details = details;
    }
}
