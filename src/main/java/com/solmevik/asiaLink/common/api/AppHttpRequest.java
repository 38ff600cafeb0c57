/*
 * Factory methods for each backend call. Each fills an AppHttpClient.Builder with a path,
 * parameters and sometimes a response class, starts the request and returns the client so the
 * caller can cancel it. Where a try block catches a failure, null is returned instead. Results
 * arrive through the given OnResultListener. The version-file, client-IP and OAPI-setting calls
 * use get, which reads the response cache; all others use post with a JSON body.
 */
package com.solmevik.asiaLink.common.api;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.business.common.bean.UpdataAppVO;
import com.solmevik.asiaLink.business.common.bean.VersionVO;
import com.solmevik.asiaLink.business.wb.bean.AuditBean;
import com.solmevik.asiaLink.business.wb.bean.BrokerOAPI;
import com.solmevik.asiaLink.business.wb.bean.LoginMemberBean;
import com.solmevik.asiaLink.common.api.vo.BaseVo;
import com.solmevik.asiaLink.common.util.ApiInfo;
import com.solmevik.asiaLink.common.util.TDevice;

import org.json.JSONObject;

/**
 * 类说明：网络请求类，Http
 */
public class AppHttpRequest {

    /**
     * 加载APP最新版本信息(不提供语言版本)
     *
     * @param callBack
     * @param context
     */
    public static AppHttpClient getAppVersionInfo(OnResultListener callBack, Context context) {
        // A GET with no params; the reply parses into VersionVO, and a cached copy can be served
        // before the network.
        AppHttpClient httpClient = new AppHttpClient.Builder()
                .url("wTrader/androidVer.json")
                .setContext(context)
                .bodyType(VersionVO.class)
                .build();
        httpClient.get(callBack);
        return httpClient;
    }

    /**
     * 升级检查APP最新版本信息(应用于升级地址)
     *
     * @param callBack
     * @param context
     * @param versionCode
     */
    public static AppHttpClient getAppUpdateInfo(OnResultListener callBack, Context context, int versionCode) {


        // Sends the current language code and the given versionCode as JSON and parses the reply
        // into UpdataAppVO.
        AppHttpClient httpClient = new AppHttpClient.Builder()
                .url("api/restful")
                .param("langCode", AppContext.getInstance().getLangCode())
                .param("versionCode", versionCode)
                .setContext(context)
                .bodyType(UpdataAppVO.class)
                .build();
        httpClient.post(callBack);
        return httpClient;
    }

    /**
     * 获取价差信息
     *
     * @param callBack
     * @param context
     * @param spread
     */
    public static AppHttpClient findSpreadInfo(OnResultListener callBack, Context context, String spread) {
        // No response class is set, so the listener gets only the raw JSON string.
        AppHttpClient httpClient = new AppHttpClient.Builder()
                .url("trade/marketData/spreadInfo.r")
                .param("spread", spread)
                .setContext(context)
                .build();
        httpClient.post(callBack);
        return httpClient;
    }

    /**
     * 获取身份认证设置信息
     *
     * @param callBack OnResultListener
     * @param context
     */
    public static AppHttpClient getSettingInfo(OnResultListener callBack, Context context) {
        AppHttpClient httpClient = new AppHttpClient.Builder()
                .url("trade/identityAuth/settingInfo.r")
                .param("langCode", AppContext.getInstance().getLangCode())
                .setContext(context)
                .build();
        httpClient.post(callBack);
        return httpClient;
    }

    /**
     * 登录验证身份
     *
     * @param callBack 返回数据
     * @param context
     * @param bean     会员号及会话号
     * @return
     */

    public static AppHttpClient verifyMember(OnResultListener callBack, Context context, LoginMemberBean bean) {
        // Any exception while building or starting, such as a null bean, is swallowed and null is
        // returned, so callers must null-check before cancelling.
        try {
            AppHttpClient httpClient = new AppHttpClient.Builder()
                    .url("loginservice/verify")
                    .param("id", bean.getMember())
                    .param("session", bean.getSession())
                    .param("fingerprint", ApiInfo.DEVICEID)
                    .param("pwd", "")
                    .bodyType(LoginMemberBean.class)
                    .setContext(context)
                    .build();
            httpClient.post(callBack);
            return httpClient;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Wealth builder 登录
     *
     * @param callBack OnResultListener
     * @param context
     */
    public static AppHttpClient loginMember(OnResultListener callBack, Context context, LoginMemberBean loginMemberBean, String ip, String location) {
        try {
            // Besides member id and token, sends the device fingerprint, language, the given ip
            // and location, and OS, model and app version details from android.os.Build. The pwd
            // field is always sent empty.
            AppHttpClient httpClient = new AppHttpClient.Builder()
                    .url("loginservice/login")
                    .param("id", loginMemberBean.getMember())
                    .param("token", loginMemberBean.getToken())
                    .param("fingerprint", ApiInfo.DEVICEID)
                    .param("pwd", "")
                    .param("langCode", AppContext.getInstance().getLangCode())
                    .param("ip", ip)
                    .param("location", location)
                    .param("deviceOS", Build.BRAND + " " + Build.MODEL + ",Android " + Build.VERSION.RELEASE)
                    .param("device", "android")
                    .param("deviceTypeVersion", "Android " + Build.VERSION.RELEASE)
                    .param("deviceModel", Build.BRAND + " " + Build.MODEL)
                    .param("appid", "WEALTHBUILDER")
                    .param("version", TDevice.getVersionName())
                    .setContext(context)
                    .bodyType(LoginMemberBean.class)
                    .build();
            httpClient.post(callBack);
            return httpClient;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 登录审核指纹交易信息
     *
     */
    public static AppHttpClient auditFingerprintTrading(OnResultListener callBack, Context context, AuditBean bean, String requestUrl) {
        try {
            // The bean is serialised with Gson and read back as a JSONObject, so its serialised
            // fields become the top-level body fields. Gson skips null fields by default. The url
            // is supplied by the caller.
            String beanStr = new Gson().toJson(bean);
            JSONObject jsonObject = new JSONObject(beanStr);
            AppHttpClient httpClient = new AppHttpClient.Builder()
                    .url(requestUrl)
                    .setParams(jsonObject)
                    .setContext(context)
                    .build();
            httpClient.post(callBack);
            return httpClient;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取当前应用的公网IP
     *
     * @param callBack      返回数据
     * @param context
     * @return
     */
    public static AppHttpClient getClientIP(OnResultListener callBack, Context context) {
        // An absolute url is passed here rather than a path; the reply parses into BaseVo.
        AppHttpClient httpClient = new AppHttpClient.Builder()
                .url("http://clientip.example/shares/application/GetClientExIP/json/")
                .setContext(context)
                .bodyType(BaseVo.class)
                .build();
        httpClient.get(callBack);
        return httpClient;
    }


    /**
     * 获取错误码及提示信息
     */
    public static AppHttpClient getErrorMsgInfo(OnResultListener callBack, Context context) {
        // Posts an empty errorCode value; the raw reply goes to the listener.
        AppHttpClient httpClient = new AppHttpClient.Builder()
                .url("common/errorMsg/list.r")
                .param("errorCode", "")
                .setContext(context)
                .build();
        httpClient.post(callBack);
        return httpClient;
    }

    /**
     * 获取Charges信息
     */
    public static AppHttpClient getChargesMsgInfo(OnResultListener callBack, Context context) {
        // Same shape as getErrorMsgInfo, with an empty exchange value.
        AppHttpClient httpClient = new AppHttpClient.Builder()
                .url("common/chargesMsg/list.r")
                .param("exchange", "")
                .setContext(context)
                .build();
        httpClient.post(callBack);
        return httpClient;
    }

    /**
     * @desc 根据设置的语言版本，读取OAPI地址
     */
    public static AppHttpClient getOAPISetting(OnResultListener callBack, Context context) {
        AppHttpClient httpClient = null;

        BrokerOAPI bko = AppContext.getInstance().getBrokerOAPI();

        String lang = AppContext.getInstance().getLangCode();

        // Maps the app language to the query tag: sc to zh-cn, tc to zh-hk, anything else to
        // en-us.
        switch (lang) {
            case "sc":
                lang = "zh-cn";
                break;
            case "tc":
                lang = "zh-hk";
                break;
            default:
                lang = "en-us";
                break;
        }

        // The broker's OAPI value and location are joined directly with no separator added, then
        // the setting path and lang query follow.
        String url = bko.getOapi() + bko.getLocation() + "/api/v2/setting?lang=" + lang;

        httpClient = new AppHttpClient.Builder()
                .url(url)
                .setContext(context)
                .build();

        httpClient.get(callBack);
        return httpClient;
    }
}
