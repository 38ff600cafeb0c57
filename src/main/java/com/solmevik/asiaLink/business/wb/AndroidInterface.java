/*
 * Bridges page JavaScript to native code: the page calls TakeAction with a JSON string, which is
 * passed through a Handler and then decoded into a TakeActionBean. processTakeAction switches on
 * the action name. Most actions build an event or bean from the message's data object and post it
 * on the default EventBus. Others store values on AppContext, call AuthLibManager or
 * AgentWebManager, or save a theme through ColorUtil. The activities that subscribe to these
 * events, such as FullActivity for "popview" and DisclaimerActivity for logout, decide what
 * happens next; this class returns nothing to the page.
 */
package com.solmevik.asiaLink.business.wb;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.business.wb.bean.BrokerOAPI;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.OpenURLBean;
import com.solmevik.asiaLink.business.wb.bean.TakeActionBean;
import com.solmevik.asiaLink.business.wb.bean.ThemeBean;
import com.solmevik.asiaLink.business.wb.bean.event.FullScreenEvent;
import com.solmevik.asiaLink.business.wb.bean.event.GoBackEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LogoutEvent;
import com.solmevik.asiaLink.business.wb.bean.event.NewsEvent;
import com.solmevik.asiaLink.business.wb.manager.AgentWebManager;
import com.solmevik.asiaLink.business.wb.manager.AuthLibManager;
import com.solmevik.asiaLink.business.wb.manager.BrokerManager;
import com.solmevik.asiaLink.common.util.ColorUtil;
import com.solmevik.asiaLink.common.util.TLog;

import org.greenrobot.eventbus.EventBus;

/**
 * js和本地代码交互的类
 */
public class AndroidInterface {

    private Context context;
    private AgentWeb agent;

    public AndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;

    }

    /**
     * 用于web下发动作给app执行
     *
     * @param msg
     */
    @JavascriptInterface
    public void TakeAction(String msg) {
        // WebView calls methods marked @JavascriptInterface on its own bridge thread, not the main
        // thread. The raw string is therefore wrapped in a Bundle under "msg" and queued on
        // handler, so processTakeAction runs on the handler's Looper thread.
        Message m = handler.obtainMessage();
        Bundle b = new Bundle();
        b.putString("msg", msg);
        m.setData(b);
        handler.sendMessage(m);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, and
     * throws if that thread has none. Every action is therefore processed one at a time, in the
     * order the page sent them.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            processTakeAction(msg.getData().getString("msg"));
        }
    };
    /**
     * One Gson instance is reused for every message the page sends.
     */
    private Gson gson = new Gson();

    /**
     * 处理web下发的事件
     * @param msg
     */
    private void processTakeAction(String msg) {
        try {
            // The message is expected to look like {"action":"pushview","data":{"url":"..."}}.
            // Most fields are read from the nested data object, but "step" is read from the top
            // level. A null msg makes fromJson return null, and the following line then throws.
            TakeActionBean data = gson.fromJson(msg, TakeActionBean.class);
            // Action names are matched exactly and are case-sensitive. An unknown action matches
            // no case and does nothing. A missing action makes the switch throw a
            // NullPointerException, which the catch below logs.
            switch (data.getAction()) {
                case "loginac":
                    LoginACBean bean = new LoginACBean();
                    bean.setAccount(data.getData().getAccount());
                    bean.setBroker(data.getData().getBroker());
                    bean.setMember(data.getData().getMember());
                    bean.setOapi(data.getData().getOapi());
                    bean.setPath(data.getData().getPath());
                    bean.setSession(data.getData().getSession());
                    bean.setToken(data.getData().getToken());
                    // The login details are copied field by field into a LoginACBean and delivered
                    // to whichever EventBus subscribers take that type.
                    EventBus.getDefault().post(bean);
                    break;
                case "brokeroapi":
                    BrokerOAPI brokerOAPI = new BrokerOAPI();
                    brokerOAPI.setBroker(data.getData().getBroker());
                    brokerOAPI.setLocation(data.getData().getLocation());
                    brokerOAPI.setMode(data.getData().getMode());
                    brokerOAPI.setOapi(data.getData().getOapi());
                    brokerOAPI.setPath(data.getData().getPath());
                    // The broker settings are stored on the application context first, and only
                    // then is BrokerManager.loadBrokerSetting called with that same context.
                    AppContext.context().setBrokerOAPI(brokerOAPI);
                    BrokerManager.loadBrokerSetting(AppContext.context());
                    break;
                case "openurl":
                    OpenURLBean openURLBean = new OpenURLBean();
                    openURLBean.setAction(data.getAction());
                    openURLBean.setUrl(data.getData().getUrl());
                    EventBus.getDefault().post(openURLBean);
                    break;
                case "pushview":
                    // "pushview" posts a FullScreenEvent that carries the target URL. "popview"
                    // below posts one with no URL, and each open FullActivity finishes when it
                    // receives it.
                    FullScreenEvent pushViewBean = new FullScreenEvent();
                    pushViewBean.setUrl(data.getData().getUrl());
                    pushViewBean.setAction(data.getAction());
                    EventBus.getDefault().post(pushViewBean);
                    break;
                case "popview":
                    FullScreenEvent popViewBean = new FullScreenEvent();
                    popViewBean.setAction(data.getAction());
                    EventBus.getDefault().post(popViewBean);
                    break;
                case "initLogin":
                    AuthLibManager.initLogin(data.getData().getLoginID(), data.getData().getOmsapi(),
                            data.getData().getAppID(), data.getData().getFingerprintMode(), data.getData().getLoginID(), data.getData().getBroker());
                    // After the login library is started, the omsapi value is also kept as the
                    // app's web API.
                    AppContext.context().setWebAPI(data.getData().getOmsapi());
                    break;
                case "bindDevice":
                    AuthLibManager.bindDevice(data.getData().getLoginID(), data.getData().getOmsapi(),
                            data.getData().getOtp(), data.getData().getAppID(), data.getData().getBroker(), false);
                    break;
                case "setsessionstorage":
                    AgentWebManager.setSessionStorage(data.getData().getKey(), data.getData().getValue());
                    break;
                case "changecolor":
                    ThemeBean themeBean = new ThemeBean();
                    themeBean.setBgcolor(data.getData().getBgcolor());
                    themeBean.setFontcolor(data.getData().getFontcolor());
                    themeBean.setChsName(data.getData().getChsName());
                    themeBean.setChtName(data.getData().getChtName());
                    themeBean.setIsDark(data.getData().getIsDark());
                    themeBean.setKey(data.getData().getKey());
                    themeBean.setName(data.getData().getName());
                    themeBean.setValue(data.getData().getValue());
                    themeBean.setBarColor(data.getData().getBarcolor());
                    // The theme colours and names from the page are copied into a ThemeBean and
                    // saved through ColorUtil.
                    ColorUtil.saveTheme(themeBean);
                    break;
                case "logoutac":
                    LogoutEvent logoutEvent = new LogoutEvent();
                    logoutEvent.setErrorMsg("");
                    // Type 1 is the only type DisclaimerActivity's logout handler acts on. The
                    // error message is set to the empty string, and only the account and broker
                    // come from the page.
                    logoutEvent.setType(1);
                    logoutEvent.setAccount(data.getData().getAccount());
                    logoutEvent.setBroker(data.getData().getBroker());
                    EventBus.getDefault().post(logoutEvent);
                    break;
                case "setlocalstorage":
                    break;
                case "goback":
                    GoBackEvent goBackEvent = new GoBackEvent();
                    // Here the step count comes from the top-level message, not from its data
                    // object.
                    goBackEvent.setStep(data.getStep());
                    EventBus.getDefault().post(goBackEvent);
                    break;
                case "unread":
                    // The full raw message is logged before the unread count is posted as a
                    // NewsEvent.
                    TLog.d("SysAdmin msg unread:" + msg);
                    NewsEvent newsEvent = new NewsEvent();
                    newsEvent.setCount(data.getData().getCount());
                    EventBus.getDefault().post(newsEvent);
                    break;
            }
        } catch (Exception e) {
            // Any failure, including malformed JSON, a missing data object or an exception thrown
            // by a called manager, is logged, and that message is dropped.
            TLog.e("AndroidInterface", "TakeAction: " + e);
            return;
        }
    }
}
