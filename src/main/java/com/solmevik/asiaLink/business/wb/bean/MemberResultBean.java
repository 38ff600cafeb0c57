/*
 * Shape for Gson to read a response into: a result string plus an error object and a data object,
 * each parsed into a nested class. JSON keys such as "9" or "1213" cannot be Java field names, so
 * @SerializedName maps each numeric key to a codeN field. Six named keys (dataType, loginID,
 * broker, member, lastCmd, lastCmdStatus) map by field name in both nested classes. A key the JSON
 * omits leaves its field null, and undeclared keys are skipped.
 */
package com.solmevik.asiaLink.business.wb.bean;

import com.google.gson.annotations.SerializedName;

/**
 * error and data are independent; a response may fill either, both or neither, so callers have to
 * null-check before use.
 */
public class MemberResultBean {


    /**
     * Read from the "error" key; stays null when that key is absent or JSON null.
     */
    private ErrorBean error;
    private DataBean data;

    /**
     * Kept as raw text; this class interprets none of its values.
     */
    private String result;

    /**
     * Returns null when the response carried no "error" object.
     */
    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    /**
     * Returns null when the response carried no "data" object.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Holds fourteen numeric-key fields and the six named fields. Each is read only from its own
     * key inside the "error" object, so a code that appears only under "data" is not seen here.
     */
    public static class ErrorBean {

        @SerializedName("9")
        private String code9;

        /**
         * Keys match as whole strings: "13" fills code13 and nothing else, not code137.
         */
        @SerializedName("13")
        private String code13;

        @SerializedName("21")
        private String code21;

        @SerializedName("25")
        private String code25;

        @SerializedName("34")
        private String code34;

        @SerializedName("39")
        private String code39;

        @SerializedName("74")
        private String code74;

        @SerializedName("99")
        private String code99;

        @SerializedName("110")
        private String code110;

        @SerializedName("115")
        private String code115;

        @SerializedName("122")
        private String code122;

        @SerializedName("123")
        private String code123;

        @SerializedName("126")
        private String code126;

        @SerializedName("137")
        private String code137;

        /**
         * These carry no annotation, so they map by exact field name; the key must be "loginID",
         * not "loginId".
         */
        private String dataType;
        private String loginID;
        private String broker;
        private String member;
        private String lastCmd;
        private String lastCmdStatus;

        /**
         * Returns null when the "error" object omitted "9".
         */
        public String getCode9() {
            return code9;
        }

        /**
         * Gson fills fields by reflection rather than through these setters, so logic added to a
         * setter would not run during parsing.
         */
        public void setCode9(String value) {
            this.code9 = value;
        }

        public String getCode13() {
            return code13;
        }

        public void setCode13(String value) {
            this.code13 = value;
        }

        public String getCode21() {
            return code21;
        }

        public void setCode21(String value) {
            this.code21 = value;
        }

        public String getCode25() {
            return code25;
        }

        public void setCode25(String value) {
            this.code25 = value;
        }

        public String getCode34() {
            return code34;
        }

        public void setCode34(String value) {
            this.code34 = value;
        }

        public String getCode39() {
            return code39;
        }

        public void setCode39(String value) {
            this.code39 = value;
        }

        public String getCode74() {
            return code74;
        }

        public void setCode74(String value) {
            this.code74 = value;
        }

        public String getCode99() {
            return code99;
        }

        public void setCode99(String value) {
            this.code99 = value;
        }

        public String getCode110() {
            return code110;
        }

        public void setCode110(String value) {
            this.code110 = value;
        }

        public String getCode115() {
            return code115;
        }

        public void setCode115(String value) {
            this.code115 = value;
        }

        public String getCode122() {
            return code122;
        }

        public void setCode122(String value) {
            this.code122 = value;
        }

        public String getCode123() {
            return code123;
        }

        public void setCode123(String value) {
            this.code123 = value;
        }

        public String getCode126() {
            return code126;
        }

        public void setCode126(String value) {
            this.code126 = value;
        }

        public String getCode137() {
            return code137;
        }

        public void setCode137(String value) {
            this.code137 = value;
        }

        /**
         * Separate from DataBean's dataType; nothing here links or compares the two.
         */
        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getLoginID() {
            return loginID;
        }

        public void setLoginID(String loginID) {
            this.loginID = loginID;
        }

        public String getBroker() {
            return broker;
        }

        public void setBroker(String broker) {
            this.broker = broker;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }

        public String getLastCmd() {
            return lastCmd;
        }

        public void setLastCmd(String lastCmd) {
            this.lastCmd = lastCmd;
        }

        public String getLastCmdStatus() {
            return lastCmdStatus;
        }

        /**
         * A value set here is written under "lastCmdStatus" if the bean is serialized with Gson;
         * the numeric fields likewise go out under their numeric keys.
         */
        public void setLastCmdStatus(String lastCmdStatus) {
            this.lastCmdStatus = lastCmdStatus;
        }
    }

    /**
     * Has the same six named fields as ErrorBean plus twenty-four numeric keys. Six of those keys
     * (13, 34, 74, 99, 115, 126) also exist in ErrorBean, but the two copies are separate fields
     * filled from different JSON objects.
     */
    public static class DataBean {
        private String dataType;
        private String loginID;
        private String broker;
        private String member;
        private String lastCmd;
        private String lastCmdStatus;
        /**
         * Every value is a String: Gson takes a JSON string as is and a JSON number as its text,
         * so {"0":5} gives getCode0() "5".
         */
        @SerializedName("0")
        private String code0;
        @SerializedName("100")
        private String code100;
        @SerializedName("101")
        private String code101;
        @SerializedName("102")
        private String code102;
        @SerializedName("109")
        private String code109;
        @SerializedName("115")
        private String code115;
        @SerializedName("126")
        private String code126;
        @SerializedName("128")
        private String code128;
        @SerializedName("129")
        private String code129;
        @SerializedName("134")
        private String code134;
        /**
         * Declaration order does not matter to Gson; "13" is listed after "134" yet is matched by
         * its exact key.
         */
        @SerializedName("13")
        private String code13;
        @SerializedName("157")
        private String code157;
        @SerializedName("191")
        private String code191;
        @SerializedName("200")
        private String code200;
        @SerializedName("22")
        private String code22;
        @SerializedName("29")
        private String code29;
        @SerializedName("30")
        private String code30;
        @SerializedName("34")
        private String code34;
        @SerializedName("74")
        private String code74;
        @SerializedName("99")
        private String code99;
        /**
         * "1112", "1115", "1116" and "1213" are whole keys, unrelated to "11", "12" or "13".
         */
        @SerializedName("1112")
        private String code1112;
        @SerializedName("1115")
        private String code1115;
        @SerializedName("1116")
        private String code1116;
        @SerializedName("1213")
        private String code1213;

        /**
         * Accessors run in numeric key order rather than field order, so look them up by code
         * number.
         */
        public String getCode0() {
            return code0;
        }

        public void setCode0(String value) {
            this.code0 = value;
        }

        public String getCode13() {
            return code13;
        }

        public void setCode13(String value) {
            this.code13 = value;
        }

        public String getCode22() {
            return code22;
        }

        public void setCode22(String value) {
            this.code22 = value;
        }

        public String getCode29() {
            return code29;
        }

        public void setCode29(String value) {
            this.code29 = value;
        }

        public String getCode30() {
            return code30;
        }

        public void setCode30(String value) {
            this.code30 = value;
        }

        public String getCode34() {
            return code34;
        }

        public void setCode34(String value) {
            this.code34 = value;
        }

        public String getCode74() {
            return code74;
        }

        public void setCode74(String value) {
            this.code74 = value;
        }

        public String getCode99() {
            return code99;
        }

        public void setCode99(String value) {
            this.code99 = value;
        }

        public String getCode100() {
            return code100;
        }

        public void setCode100(String value) {
            this.code100 = value;
        }

        public String getCode101() {
            return code101;
        }

        public void setCode101(String value) {
            this.code101 = value;
        }

        public String getCode102() {
            return code102;
        }

        public void setCode102(String value) {
            this.code102 = value;
        }

        public String getCode109() {
            return code109;
        }

        public void setCode109(String value) {
            this.code109 = value;
        }

        public String getCode115() {
            return code115;
        }

        public void setCode115(String value) {
            this.code115 = value;
        }

        public String getCode126() {
            return code126;
        }

        public void setCode126(String value) {
            this.code126 = value;
        }

        public String getCode128() {
            return code128;
        }

        public void setCode128(String value) {
            this.code128 = value;
        }

        public String getCode129() {
            return code129;
        }

        public void setCode129(String value) {
            this.code129 = value;
        }

        public String getCode134() {
            return code134;
        }

        public void setCode134(String value) {
            this.code134 = value;
        }

        public String getCode157() {
            return code157;
        }

        public void setCode157(String value) {
            this.code157 = value;
        }

        public String getCode191() {
            return code191;
        }

        public void setCode191(String value) {
            this.code191 = value;
        }

        /**
         * Like the other codes, "200" is only a text slot here; no method in this class reads or
         * acts on it.
         */
        public String getCode200() {
            return code200;
        }

        public void setCode200(String value) {
            this.code200 = value;
        }

        public String getCode1112() {
            return code1112;
        }

        public void setCode1112(String value) {
            this.code1112 = value;
        }

        public String getCode1115() {
            return code1115;
        }

        public void setCode1115(String value) {
            this.code1115 = value;
        }

        public String getCode1116() {
            return code1116;
        }

        public void setCode1116(String value) {
            this.code1116 = value;
        }

        public String getCode1213() {
            return code1213;
        }

        public void setCode1213(String value) {
            this.code1213 = value;
        }

        /**
         * Returns null when the "data" object omitted "dataType"; the named accessors follow the
         * numeric ones, as in ErrorBean.
         */
        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public String getLoginID() {
            return loginID;
        }

        public void setLoginID(String loginID) {
            this.loginID = loginID;
        }

        public String getBroker() {
            return broker;
        }

        public void setBroker(String broker) {
            this.broker = broker;
        }

        public String getMember() {
            return member;
        }

        public void setMember(String member) {
            this.member = member;
        }

        public String getLastCmd() {
            return lastCmd;
        }

        public void setLastCmd(String lastCmd) {
            this.lastCmd = lastCmd;
        }

        public String getLastCmdStatus() {
            return lastCmdStatus;
        }

        /**
         * The last setter; like the others, Gson bypasses it and sets lastCmdStatus directly
         * during parsing.
         */
        public void setLastCmdStatus(String lastCmdStatus) {
            this.lastCmdStatus = lastCmdStatus;
        }
    }
}
