package com.solmevik.asiaLink.business.wb.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebStorage;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.business.wb.AndroidInterface;
import com.solmevik.asiaLink.business.wb.bean.AuditBean;
import com.solmevik.asiaLink.business.wb.bean.event.CustActionDataEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LogoutEvent;
import com.solmevik.asiaLink.business.wb.bean.event.TraceLogEvent;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.ApiInfo;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.util.TLog;
import com.syridor.authlib.retrofit.SimpleCallBack;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds the app's web views and talks to their pages. The page's JavaScript object is
 * AndroidInterface under the name "android"; the native side calls the page's global functions
 * (initLogin, custAction, logoutAccount, changeLanguage, traceLog, getAvatar) and its web storage
 * through evaluateJavascript. Calls without an AgentWeb argument go to the main web view, the one
 * given to setMainAgentWeb.
 */
public class AgentWebManager {
    /** The page must be told the app language, set while the settings come from the system locale. */
    public static boolean needChangeLan;
    private static AgentWeb mainAgentWeb;
    /** Session values given to the pages, written again into a new page by recoverSessionStorage. */
    private static final Map<String, String> sessionStorage = new LinkedHashMap<>();

    public static void setNeedChangeLan(boolean need) {
        needChangeLan = need;
    }

    public static AgentWeb newAgentWeb(Activity activity, String url, ViewGroup parent, View errorView,
                                       WebViewClient webViewClient, WebChromeClient webChromeClient) {
        AgentWeb agentWeb = AgentWeb.with(activity)
                .setAgentWebParent(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT))
                .setWebViewClient(webViewClient)
                .setWebChromeClient(webChromeClient)
                .setMainFrameErrorView(errorView)
                .createAgentWeb()
                .go(url);
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(agentWeb, activity));
        return agentWeb;
    }

    public static void setMainAgentWeb(Activity activity, AgentWeb agentWeb) {
        mainAgentWeb = agentWeb;
    }

    private static void evaluate(AgentWeb agentWeb, String script, ValueCallback<String> callback) {
        if (agentWeb != null) {
            agentWeb.getWebCreator().getWebView().evaluateJavascript(script, callback);
        }
    }

    /** Calls the page's global function fn with the arguments (already JavaScript literals), if it has one. */
    private static void callPage(AgentWeb agentWeb, String fn, String... args) {
        String script = "if(typeof " + fn + "==='function'){" + fn + "(" + TextUtils.join(",", args) + ");}";
        evaluate(agentWeb, script, null);
    }

    /**
     * Writes a trace line into the page's log. Without a web view at hand (null), a TraceLogEvent
     * takes the line to MainActivity, which hands it to its page.
     */
    public static void traceLog(AgentWeb agentWeb, String msg) {
        if (agentWeb == null) {
            TraceLogEvent event = new TraceLogEvent();
            event.setMessage(msg);
            EventBus.getDefault().post(event);
        } else {
            callPage(agentWeb, "traceLog", JSONObject.quote(msg));
        }
    }

    public static void custAction(AgentWeb agentWeb, CustActionDataEvent event) {
        callPage(agentWeb, "custAction", JSONObject.quote(event.getCode()), String.valueOf(event.getObject()));
    }

    public static void logoutAccount(AgentWeb agentWeb, LogoutEvent event) {
        callPage(agentWeb, "logoutAccount", new Gson().toJson(event));
    }

    public static void changeLanguage(String langCode) {
        if (mainAgentWeb != null) {
            callPage(mainAgentWeb, "changeLanguage", JSONObject.quote(langCode));
            needChangeLan = false;
        }
    }

    public static void recoverSessionStorage(AgentWeb agentWeb) {
        StringBuilder script = new StringBuilder();
        for (Map.Entry<String, String> entry : sessionStorage.entrySet()) {
            script.append(storageScript("sessionStorage", entry.getKey(), entry.getValue()));
        }
        evaluate(agentWeb, script.toString(), null);
    }

    public static void setLocalStorage(String key, String value) {
        evaluate(mainAgentWeb, storageScript("localStorage", key, value), null);
    }

    public static void setSessionStorage(String key, String value) {
        sessionStorage.put(key, value);
        evaluate(mainAgentWeb, storageScript("sessionStorage", key, value), null);
    }

    private static String storageScript(String storage, String key, String value) {
        return storage + ".setItem(" + JSONObject.quote(key) + "," + JSONObject.quote(value) + ");";
    }

    /**
     * Gives the page the result of a device login (AuthLibManager); errorCode "0" is success.
     */
    public static void initLogin(String errorCode, String accessKey, int fingerprintTrading, int accessKeyTimeout,
                                 String fpMode, String loginID, String broker) {
        try {
            JSONObject result = new JSONObject();
            result.put("errorCode", errorCode);
            result.put("accessKey", accessKey);
            result.put("fingerprintTrading", fingerprintTrading);
            result.put("accessKeyTimeout", accessKeyTimeout);
            result.put("fingerprintMode", fpMode);
            result.put("loginID", loginID);
            result.put("broker", broker);
            callPage(mainAgentWeb, "initLogin", result.toString());
        } catch (Exception e) {
            TLog.e("AgentWebManager", e.getMessage());
        }
    }

    /**
     * Reports fingerprint trading turned on (1) or off (0) to the web API of the last device login.
     */
    public static void auditFingerprintTrading(int flag) {
        AuditBean bean = new AuditBean();
        bean.setAuditTime(DateUtil.dateToDateString(new Date(), "yyyy-MM-dd HH:mm:ss"));
        bean.setAuditFlags(flag);
        bean.setUserID(AuthLibManager.getLoginID());
        bean.setTargetID(ApiInfo.DEVICEID);
        bean.setApplication("FingerprintTrading");
        bean.setVersion(TDevice.getVersionName());
        bean.setRemark(AuthLibManager.getBroker());
        AppHttpRequest.auditFingerprintTrading(new OnResultListener() {
            @Override
            public void onSuccess(String result) {
                TLog.d("auditFingerprintTrading " + result);
            }

            @Override
            public void onFailure(String errorMessage) {
                TLog.e("AgentWebManager", "auditFingerprintTrading " + errorMessage);
            }
        }, AppContext.context(), bean, AppContext.context().getWebAPI() + "/audit");
    }

    /**
     * Clears the web views' cache (it is shared by all of them) and the pages' web storage.
     */
    public static void cleanCache() {
        if (mainAgentWeb != null) {
            mainAgentWeb.getWebCreator().getWebView().clearCache(true);
        }
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Asks the main page for the user's avatar; the callback gets its Base64 text, or null.
     */
    public static void getAvatar(final SimpleCallBack callBack) {
        evaluate(mainAgentWeb, "(function(){return typeof getAvatar==='function'?getAvatar():null;})()",
                new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        try {
                            Object avatar = value == null ? null : new JSONTokener(value).nextValue();
                            callBack.onSuccess(avatar instanceof String ? avatar : null);
                        } catch (Exception e) {
                            callBack.onError(e);
                        }
                    }
                });
    }
}
