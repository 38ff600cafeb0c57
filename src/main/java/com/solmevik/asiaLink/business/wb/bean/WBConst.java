/*
 * Holds the app's page URLs as public static strings that stay empty until init() runs. init()
 * reads the base URL from resources and the broker OAPI from the app context. It then builds the
 * fixed wTrader page paths and picks an agreement page from the current language code. The three
 * page setters prefix a relative path with the broker's oapi and location. They need brokerOAPI to
 * be set first, by init() or setBrokerOAPI(), and a later init() call overwrites the built URLs
 * again.
 */
package com.solmevik.asiaLink.business.wb.bean;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;

@SuppressWarnings("SpellCheckingInspection")
public class WBConst {

    /**
     * Every URL here is mutable and empty until init() or a setter assigns it, so reading one
     * before that yields "".
     */
    public static String BASE_URL = "";
    public static String loginPageUrl = "";
    public static String homePageUrl = "";
    public static String rankPageUrl = "";
    public static String marketUrl = "";
    public static String tradeUrl = "";
    public static String profileUrl = "";
    public static String userAgreePageUrl = "";
    public static String accountPageUrl = "";
    public static String systemMsgUrl = "";
    public static String changeThemeUrl = "";
    public static String changePWDUrl = "";
    public static String contactUsPageUrl = "";
    public static String privacyUrl = "";
    public static String ristDisclosurePageUrl = "";
    public static String ristDisclaimerPageUrl = "";
    /**
     * Shared by the three page setters; until init() or setBrokerOAPI() assigns it, those setters
     * throw NullPointerException.
     */
    private static BrokerOAPI brokerOAPI;

    public static void init() {
        BASE_URL = AppContext.context().getString(R.string.baseurl);
        brokerOAPI = AppContext.context().getBrokerOAPI();
        loginPageUrl = BASE_URL + "wTrader/loginbroker";
        homePageUrl = BASE_URL + "wTrader/";
        marketUrl = BASE_URL + "wTrader/market";
        accountPageUrl = BASE_URL + "wTrader/account";
        rankPageUrl = BASE_URL + "wTrader/rank";
        changeThemeUrl = BASE_URL + "wTrader/color";
        changePWDUrl = BASE_URL + "wTrader/pwd";
        profileUrl = BASE_URL + "wTrader/profile";
        tradeUrl = BASE_URL + "wTrader/trade";
        systemMsgUrl = BASE_URL + "wTrader/systemMsg";
        // Codes en, sc and tc each pick their own agreement page, and any other code, including
        // null, falls back to the English one; the contact page is the same in every branch.
        String langCode = AppContext.getInstance().getLangCode();
        if("en".equals(langCode)){
            contactUsPageUrl = BASE_URL + "html/Contact_us.html";
            userAgreePageUrl = BASE_URL + "html/agreement_en-us.html";
        }else if("sc".equals(langCode)){
            contactUsPageUrl = BASE_URL + "html/Contact_us.html";
            userAgreePageUrl = BASE_URL + "html/agreement_zh-cn.html";
        }else if("tc".equals(langCode)){
            contactUsPageUrl = BASE_URL + "html/Contact_us.html";
            userAgreePageUrl = BASE_URL + "html/agreement_zh-hk.html";
        }else{
            contactUsPageUrl = BASE_URL + "html/Contact_us.html";
            userAgreePageUrl = BASE_URL + "html/agreement_en-us.html";
        }
    }
    /**
     * Joins three parts with no separator added: oapi "a/" plus location "b/" plus url "p.html"
     * gives "a/b/p.html".
     */
    public static void setPrivacyUrl(String url){
        privacyUrl = brokerOAPI.getOapi()+brokerOAPI.getLocation()+url;
    }
    /**
     * Same composition as setPrivacyUrl, stored as the risk disclosure page.
     */
    public static void setRistDisclosurePageUrl(String url){
        ristDisclosurePageUrl = brokerOAPI.getOapi()+brokerOAPI.getLocation()+url;
    }
    public static void setRistDisclaimerPageUrl(String url){
        ristDisclaimerPageUrl = brokerOAPI.getOapi()+brokerOAPI.getLocation()+url;
    }
    /**
     * URLs built earlier keep the old broker prefix until their setter runs again.
     */
    public static void setBrokerOAPI(BrokerOAPI brokerOAPI) {
        WBConst.brokerOAPI = brokerOAPI;
    }
}
