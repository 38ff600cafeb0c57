/*
 * Target of the page's TakeAction JSON: action chooses what happens, step is used by goback, and
 * data carries the rest. DataBean flattens the fields of every action into one shape, so each
 * action reads only its own fields and ignores the others. There are getters and no setters, so
 * these values can only be filled by a reflective JSON parser.
 */
package com.solmevik.asiaLink.business.wb.bean;

/**
 * The JSON that the page passes to AndroidInterface.TakeAction, e.g.
 * {"action":"goback","step":2} or {"action":"openurl","data":{"url":"..."}}. Which data
 * fields are set depends on the action.
 */
public class TakeActionBean {
    private String action;
    /**
     * A missing "step" leaves 0, which GoBackEvent counts as one page, the same as 1.
     */
    private int step;
    /**
     * Null when the JSON has no "data" object, as in the goback example, so check getData() before
     * reading it.
     */
    private DataBean data;

    public String getAction() {
        return action;
    }

    public int getStep() {
        return step;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * The fields group by the bean they feed. account to token match LoginACBean; broker,
     * location, mode, oapi and path match BrokerOAPI. url matches OpenURLBean, key to barcolor
     * carry ThemeBean's values, and count is NewsEvent's count.
     */
    public static class DataBean {
        private String account;
        private String broker;
        private String member;
        private String oapi;
        private String path;
        private String session;
        private String token;
        private String location;
        private String mode;
        private String url;
        private String loginID;
        private String omsapi;
        private String appID;
        private String fingerprintMode;
        private String otp;
        private String key;
        private String value;
        private String bgcolor;
        private String fontcolor;
        private String chsName;
        private String chtName;
        /**
         * Text, not a boolean, so it is compared as a string, the way ThemeBean reads it.
         */
        private String isDark;
        private String name;
        private String barcolor;
        /**
         * Kept as text: NewsEvent expects a decimal string, where empty or "0" hides the badge.
         */
        private String count;

        public String getAccount() {
            return account;
        }

        public String getBroker() {
            return broker;
        }

        public String getMember() {
            return member;
        }

        public String getOapi() {
            return oapi;
        }

        public String getPath() {
            return path;
        }

        public String getSession() {
            return session;
        }

        public String getToken() {
            return token;
        }

        public String getLocation() {
            return location;
        }

        public String getMode() {
            return mode;
        }

        public String getUrl() {
            return url;
        }

        public String getLoginID() {
            return loginID;
        }

        public String getOmsapi() {
            return omsapi;
        }

        public String getAppID() {
            return appID;
        }

        public String getFingerprintMode() {
            return fingerprintMode;
        }

        public String getOtp() {
            return otp;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public String getFontcolor() {
            return fontcolor;
        }

        public String getChsName() {
            return chsName;
        }

        public String getChtName() {
            return chtName;
        }

        public String getIsDark() {
            return isDark;
        }

        public String getName() {
            return name;
        }

        public String getBarcolor() {
            return barcolor;
        }

        public String getCount() {
            return count;
        }
    }
}
