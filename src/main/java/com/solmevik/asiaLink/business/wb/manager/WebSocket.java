/*
 * Wraps one Socket.IO client connection and turns the frames it receives into EventBus events.
 * There are two modes: an account socket, built from a LoginACBean, sends its token on connect and
 * subscribes only after the server confirms it; a member socket, built from an address alone,
 * subscribes as soon as it connects. Calls must run in order: initSocket builds the socket without
 * connecting, startSocket registers every listener and connects, and stopSocket disconnects and
 * removes them. Listeners share the broker and account fields, which they copy into each event
 * they post.
 */
package com.solmevik.asiaLink.business.wb.manager;

import com.google.gson.Gson;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.LoginACBean;
import com.solmevik.asiaLink.business.wb.bean.event.CustActionDataEvent;
import com.solmevik.asiaLink.business.wb.bean.event.LogoutEvent;
import com.solmevik.asiaLink.common.util.DateUtil;
import com.solmevik.asiaLink.common.util.TLog;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.Date;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebSocket {
    private Socket mSocket;
    private String path="";
    private String broker="";
    private String account="";
    private String oapi="";
    private String token="";
    /**
     * Only the address-only constructor sets this. In that mode account stays "", so the
     * reconnect-failure handler posts no logout.
     */
    private boolean isMemberSocket = false;


    private Gson gson = new Gson();

    /**
     * A non-empty path replaces the library's default Socket.IO path in initSocket.
     */
    public WebSocket(LoginACBean bean){
        this.path = bean.getPath();
        this.broker = bean.getBroker();
        this.account = bean.getAccount();
        this.oapi = bean.getOapi();
        this.token = bean.getToken();
    }

    /**
     * Broker stays "", so every event from this socket carries an empty broker.
     */
    public WebSocket(String oapi){
        this.oapi = oapi;
        this.isMemberSocket = true;
    }

    /**
     * Socket.IO raises connect again after each successful reconnect, so the auth or subscription
     * is sent again each time.
     */
    private Emitter.Listener onWSConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            if(isMemberSocket){
                mSocket.emit("data", "account,order,position");
            }else {
                mSocket.emit("auth", token);
            }
            TLog.d("onWSConnect");
        }
    };

    private Emitter.Listener onWSDisconnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            TLog.d("onWSDisconnect");
        }
    };

    private Emitter.Listener onWSConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            TLog.d("onWSConnectError");
        }
    };

    private Emitter.Listener onWSError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            TLog.d("onWSError");
        }
    };

    private Emitter.Listener onWSConnectTimeout = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            TLog.d("onWSConnectTimeout");
        }
    };

    private Emitter.Listener onWSAuth = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            // An empty reply is only logged; nothing is sent or posted.
            if(args.length > 0){
                // Comparing toString accepts either a Boolean true or the string "true".
                if("true".equals(args[0].toString())){//连接成功
                    mSocket.emit("data", "account,order,position");
                }else {//连接失败
                    // Unlike the message and reconnect-failed paths, this path posts the logout
                    // without stopping the socket.
                    LogoutEvent event = new LogoutEvent();
                    event.setErrorMsg("["+account+"]"+ AppContext.context().getString(R.string.login_connect_fail_tip));
                    event.setType(1);
                    event.setAccount(account);
                    event.setBroker(broker);
                    EventBus.getDefault().post(event);
                }
            }
            TLog.d("onWSAuth");
        }
    };

    private final Emitter.Listener onWSData = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            String json = args[0].toString();
            try {
                // 转义单引号和反斜杠
                // The escaped copy is only logged; the raw text is parsed.
                json = json.replaceAll("'","&apos;");
                json = json.replaceAll("\\\\","&#92;");
                TLog.d("onWSData:  "+json);
                JSONObject jsonObject = new JSONObject(args[0].toString());
                // put overwrites any broker field the server sent.
                jsonObject.put("broker", broker);

                CustActionDataEvent customEvent = new CustActionDataEvent();
                // Frames without a name are dropped silently. For example, {"name":"position",...}
                // posts code "4", and an unknown name posts "-1".
                if (jsonObject.has("name")) {
                    String name = jsonObject.getString("name");
                    if ("order".equals(name)) {
                        customEvent.setCode("2");
                    }else if("account".equals(name)){
                        customEvent.setCode("1");
                    }else if ("position".equals(name)){
                        customEvent.setCode("4");
                    }
                    else {
                        customEvent.setCode("-1");
                    }
                    customEvent.setJsonObject(jsonObject);
                    EventBus.getDefault().post(customEvent);
                }


            } catch (Exception e) {
                // On a parse failure nothing is posted; the escaped text goes to the trace log.
                String msg = "Android App Exception[onWSData]:"+e.getMessage()+"--"+json;
                AgentWebManager.traceLog(null,msg);
                TLog.e("MPAndroidChart",e.getMessage());
                e.getMessage();
            }
        }

    };

    private Emitter.Listener onWSOmsMessage = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            String json = args[0].toString();
            json = json.replaceAll("'","&apos;");
            json = json.replaceAll("\\\\","&#92;");

            TLog.d("onWSOmsMessage:  "+json);

            try {
                // Parses the raw frame again, so the escaping above affects only the log line.
                JSONObject resObj = new JSONObject(args[0].toString());

                resObj.put("broker", broker);

                CustActionDataEvent customEvent = new CustActionDataEvent();
                customEvent.setJsonObject(resObj);
                customEvent.setCode("-1");
                // Gson maps the whole frame onto LogoutEvent to read errorCode. Only codes 50, 51,
                // 52, -999 and -998 end the session. Any other code is posted as an ordinary code
                // "-1" event.
                if(resObj.has("errorCode")){
                    LogoutEvent logoutEvent = gson.fromJson(args[0].toString(),
                            LogoutEvent.class);
                    int errorCode = logoutEvent.getErrorCode();
                    if(errorCode == 50 || errorCode == 51 || errorCode == 52 || errorCode == -999 || errorCode == -998){
                        // Stops the socket before posting, so no further frames arrive after the
                        // logout.
                        stopSocket();
                        if(errorCode == 50){
                            // The current time, formatted as HH:mm, is the format argument for the
                            // tip text.
                            logoutEvent.setErrorMsg(String.format("["+account+"]"+ AppContext.context().getString(R.string.login_logout_tip),
                                    DateUtil.dateToDateString(new Date(), "HH:mm")));
                        }else if(errorCode == 51 || errorCode == 52) {
                            logoutEvent.setErrorMsg("["+account+"]"+ AppContext.context().getString(R.string.login_time_out_tip));
                        }else if(errorCode == -999 || errorCode == -998){
                            logoutEvent.setErrorMsg("["+account+"]"+ AppContext.context().getString(R.string.login_connect_fail_tip));
                        }
                        logoutEvent.setType(1);
                        logoutEvent.setAccount(account);
                        logoutEvent.setBroker(broker);
                        EventBus.getDefault().post(logoutEvent);
                    }else{
                        EventBus.getDefault().post(customEvent);
                    }
                }else{
                    // Only action "systemMsg" changes the code, to "13". Frames with other actions
                    // or no action keep "-1".
                    if(resObj.has("action")){
                        if("systemMsg".equals(resObj.getString("action"))){
                            customEvent.setCode("13");
                        }
                    }
                    EventBus.getDefault().post(customEvent);
                }
            } catch (Exception e) {
                String msg = "Android App Exception[onWSOmsMessage]:"+e.getMessage()+"--"+json;
                AgentWebManager.traceLog(null,msg);
                TLog.e("MPAndroidChart",e.getMessage());
                e.getMessage();
            }
        }
    };

    private Emitter.Listener onWSReConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            TLog.d("onWSReConnect");
        }
    };

    private Emitter.Listener onWSReConnectError = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            TLog.d("onWSReConnectError");
        }
    };

    /**
     * Raised once all reconnection attempts set in initSocket are used up.
     */
    private Emitter.Listener onWSReConnectFailed = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            TLog.d("onWSReConnectFailed");
            if(!"".equals(account)){
                stopSocket();
                LogoutEvent event = new LogoutEvent();
                event.setErrorMsg("["+account+"]"+ AppContext.context().getString(R.string.login_connect_fail_tip));
                event.setType(1);
                event.setAccount(account);
                event.setBroker(broker);
                EventBus.getDefault().post(event);
            }
        }
    };

    /**
     * Any failure from IO.socket, such as a malformed address, is rethrown unchecked. Returns this
     * so startSocket can be chained.
     */
    public WebSocket initSocket(){
        try{
            // A single OkHttpClient serves both the websocket and the polling transports.
            OkHttpClient client = new OkHttpClient.Builder().build();

            IO.Options opts = new IO.Options();
            opts.webSocketFactory = client;
            opts.callFactory = client;

            // forceNew gives each instance its own manager, so two sockets to the same address do
            // not share one connection.
            opts.forceNew = true;
            opts.reconnection = true;
            opts.reconnectionAttempts = 10;
            // The base delay equals the maximum, so waits do not grow between attempts and never
            // exceed 5 s. All 10 attempts therefore end within about 50 s.
            opts.reconnectionDelay = 5000;
            opts.reconnectionDelayMax = 5000;

            // A null or empty path keeps the library default.
            if(path != null && !"".equals(path)){
                opts.path = path;
            }

            mSocket = IO.socket(oapi,opts);
            TLog.i("initWebSocket",oapi);
            return this;
        }catch (Exception e){
            throw new RuntimeException(e);
        }
    }

    /**
     * Needs initSocket first, since mSocket is used without a null check. Listeners are registered
     * before connect so the first connect event is not missed. Calling this twice without
     * stopSocket adds each listener a second time.
     */
    public WebSocket startSocket() {
        mSocket.on("connect", onWSConnect);
        mSocket.on("disconnect", onWSDisconnect);
        mSocket.on("connect_error", onWSConnectError);
        mSocket.on("connect_timeout", onWSConnectTimeout);
        mSocket.on("error", onWSError);
        mSocket.on("reconnect", onWSReConnect);
        mSocket.on("reconnect_error", onWSReConnectError);
        mSocket.on("reconnect_failed", onWSReConnectFailed);
        mSocket.on("auth", onWSAuth);
        mSocket.on("message", onWSOmsMessage);
        mSocket.on("data", onWSData);
        mSocket.connect();
        TLog.d("startSocket");
        return this;
    }

    /**
     * Handlers also call this from inside a listener. If initSocket never ran, it only logs. It
     * disconnects before removing listeners.
     */
    public void stopSocket() {
        TLog.d("stopSocket");
        if(mSocket != null){
            mSocket.disconnect();
            mSocket.off("connect", onWSConnect);
            mSocket.off("disconnect", onWSDisconnect);
            mSocket.off("connect_error", onWSConnectError);
            mSocket.off("connect_timeout", onWSConnectTimeout);
            mSocket.off("error", onWSError);
            mSocket.off("reconnect", onWSReConnect);
            mSocket.off("reconnect_error", onWSReConnectError);
            mSocket.off("reconnect_failed", onWSReConnectFailed);
            mSocket.off("auth", onWSAuth);
            mSocket.off("message", onWSOmsMessage);
            mSocket.off("data", onWSData);
        }
    }

    /**
     * Null until initSocket has run.
     */
    public Socket getSocket() {
        return mSocket;
    }
}
