/*
 * Runs a device-bound login through an AuthLib client and passes each outcome to
 * AgentWebManager.initLogin, keeping all state in static fields. init must run first to supply the
 * activity and API client. initLogin and bindDevice then store account, URL, app ID, mode, login
 * ID and broker, and their async callbacks read these later. A successful bind chains into
 * initLogin with the same values. Once setHasLogin(true) is called, every AuthLib callback returns
 * without acting. initLogin's result may raise mOpenFingerprintTrading, which
 * reqFingerprintTrading consumes once to offer a dialog leading to processFingerprintAuth.
 */
package com.solmevik.asiaLink.business.wb.manager;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.syridor.authlib.AuthLibAPI;
import com.syridor.authlib.retrofit.SimpleCallBack;
import com.syridor.authlib.struct.ReqBindDeviceField;
import com.syridor.authlib.struct.ReqInitLoginField;
import com.syridor.authlib.struct.RspBindDeviceField;
import com.syridor.authlib.struct.RspInitLoginField;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.wb.bean.event.FingerprintAuthEvent;
import com.solmevik.asiaLink.common.util.ApiInfo;
import com.solmevik.asiaLink.common.util.DialogHelp;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.TDevice;

import org.greenrobot.eventbus.EventBus;

public class AuthLibManager {
    private static Activity mContext;
    /**
     * Set only inside initLogin's success callback; reqFingerprintTrading reads it and clears it,
     * so one raised flag gives at most one offer dialog.
     */
    private static boolean mOpenFingerprintTrading;
    /**
     * While true, all four AuthLib callbacks in this class return at once, so a late response
     * cannot report a second login; only setHasLogin changes it.
     */
    private static boolean hasLogin;
    /**
     * Holds the offer dialog from reqFingerprintTrading so processFingerprintAuth can close it; it
     * stays null if that method never showed one, hence the null checks.
     */
    private static AlertDialog dialog;
    private static AuthLibAPI mAuthLib;
    private static String mAccount;
    private static String mWebAPIUrl;
    private static String mAppID;
    private static boolean mOnlyBindDevice;
    /**
     * "0" selects the plain login path in initLogin's callback; bindDevice forces "0" and a failed
     * initLogin resets it to "0".
     */
    private static String currentFpMode = "0";
    private static String curbroker = "";
    private static String curloginID = "";


    /**
     * 初始化AuthLib
     * @param context 环境参数
     * @param authLibAPI AuthLib API库
     */
    public static void init(Activity context,AuthLibAPI authLibAPI){
        // Must run before initLogin or bindDevice, which call mAuthLib directly and would throw a
        // NullPointerException on a null client.
        mContext = context;
        mAuthLib = authLibAPI;
    }

    /**
     * 初始化登录
     * @param account
     * @param WebAPIUrl
     * @param appID
     * @param fpMode
     * @param loginID
     * @param broker
     */
    public static void initLogin(String account, String WebAPIUrl, String appID, String fpMode, String loginID, String broker){
        currentFpMode = fpMode;
        mAccount = account;
        // A slash is appended here; bindDevice strips exactly one trailing character before
        // calling back in, so "base" becomes "base/", then "base" again, then "base/" rather than
        // "base//".
        mWebAPIUrl = WebAPIUrl+"/";
        mAppID = appID;
        curloginID = loginID;
        curbroker = broker;
        ReqInitLoginField field=new ReqInitLoginField();
        //step1 ： 执行设置API接口地址
        mAuthLib.SetURL(mWebAPIUrl);
        //参数设置
        field.setAccount(mAccount);
        field.setAppID(mAppID);
        // The same device ID fills both the fingerprint and the device ID fields of the request.
        field.setDeviceFingerprint(ApiInfo.DEVICEID);
        field.setDeviceID(ApiInfo.DEVICEID);
        field.setAppVersion(TDevice.getVersionName());
        field.setBrokerID(broker);
        //接口调用
        mAuthLib.InitLogin(field, new SimpleCallBack<RspInitLoginField>() {
            @Override
            public void onSuccess(RspInitLoginField rspInitLoginField) {
                if (hasLogin) {
                    return;
                }
                // Mode "0" passes the server's error code through unchanged, and offers
                // fingerprint trading only when the code is 0 and neither the FingerprintTrading
                // nor the NoReminder preference is set.
                if ("0".equals(currentFpMode)){
                    AgentWebManager.initLogin(String.valueOf(rspInitLoginField.getErrorCode()),rspInitLoginField.getAccesskey(),rspInitLoginField.getFingerprintTrading(),rspInitLoginField.getAccessKeyTimeout(), currentFpMode, curloginID, curbroker);
                    if (rspInitLoginField.getErrorCode()==0 && !PreferenceUtil.getBoolean("FingerprintTrading",false) && !PreferenceUtil.getBoolean("NoReminder",false)){
                        mOpenFingerprintTrading = true;
                    }else {
                        mOpenFingerprintTrading = false;
                    }
                }else {
                    // In any other mode a nonzero code is passed on as is, and the offer flag is
                    // cleared.
                    if (rspInitLoginField.getErrorCode() != 0) {//后台验证不通过
                        mOpenFingerprintTrading = false;
                        AgentWebManager.initLogin(String.valueOf(rspInitLoginField.getErrorCode()),rspInitLoginField.getAccesskey(),rspInitLoginField.getFingerprintTrading(),rspInitLoginField.getAccessKeyTimeout(), currentFpMode, curloginID, curbroker);
                    }else {
                        //平台验证通过，则登录后台
                        if (rspInitLoginField.getFingerprintTrading() == 0){
                            // The server accepted the login but reports fingerprint trading off,
                            // so "-2" is sent in place of 0 while the access key and timeout are
                            // still passed on.
                            AgentWebManager.initLogin("-2",rspInitLoginField.getAccesskey(),rspInitLoginField.getFingerprintTrading(),rspInitLoginField.getAccessKeyTimeout(), currentFpMode, curloginID, curbroker);
                        }else {
                            boolean isFpOpen = PreferenceUtil.getBoolean("FingerprintTrading", false);
                            // With the local preference on, AgentWebManager is not called here;
                            // the event hands the whole response to its subscriber, which runs the
                            // fingerprint check.
                            if (isFpOpen) {
                                //如果已经开启指纹支付，则发送事件进行指纹验证
                                    FingerprintAuthEvent event=new FingerprintAuthEvent();
                                    event.setField(rspInitLoginField);
                                    EventBus.getDefault().post(event);
                            } else {
                                AgentWebManager.initLogin("-2",rspInitLoginField.getAccesskey(),rspInitLoginField.getFingerprintTrading(),rspInitLoginField.getAccessKeyTimeout(), currentFpMode, curloginID, curbroker);
                                boolean noReminder = PreferenceUtil.getBoolean("NoReminder", false);
                                if (!noReminder) {
                                    //弹出提示开启指纹对话框
                                    mOpenFingerprintTrading = true;
                                }
                            }
                        }
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                if (hasLogin) {
                    return;
                }
                // Any failure falls back to mode "0", so getFingerprintMode reports it, and sends
                // "-2" with an empty key and zero values.
                currentFpMode = "0";
                AgentWebManager.initLogin("-2","",0,0, currentFpMode, curloginID, curbroker);
            }
        });
    }


    /**
     * 绑定设备
     * @param account
     * @param WebAPIUrl
     * @param otp
     * @param appID
     * @param broker
     */
    public static void bindDevice(String account, String WebAPIUrl, String otp, String appID, String broker, boolean onlyBindDevice){
        // Overwrites the same shared fields initLogin uses; the login ID becomes the account and
        // the mode is reset to "0".
        mAccount = account;
        mWebAPIUrl = WebAPIUrl+"/";
        mAppID = appID;
        currentFpMode = "0";
        curloginID = account;
        curbroker = broker;
        mOnlyBindDevice = onlyBindDevice;
        ReqBindDeviceField req =  new ReqBindDeviceField();
        req.setAccount(mAccount);
        req.setAliasName("AliasName="+mAppID);
        req.setAppID(mAppID);
        req.setDeviceFingerprint(ApiInfo.DEVICEID);
        req.setDeviceID(ApiInfo.DEVICEID);
        req.setAppVersion(TDevice.getVersionName());
        req.setOTP(otp);
        req.setBrokerID(broker);
        //执行设置API接口地址
        mAuthLib.SetURL(mWebAPIUrl);
        mAuthLib.BindDevice(req, new SimpleCallBack<RspBindDeviceField>() {
            @Override
            public void onSuccess(RspBindDeviceField rspBindDeviceField) {
                if (hasLogin) {
                    return;
                }
                // When onlyBindDevice is true, both success and failure end here without any
                // report to AgentWebManager.
                if (!mOnlyBindDevice) {
                    if (rspBindDeviceField.getErrorCode() == 0) {
                        // The chained login reuses the stored values, with mode "0" as set at the
                        // start of bindDevice.
                        initLogin(mAccount, mWebAPIUrl.substring(0, mWebAPIUrl.length() - 1), mAppID, currentFpMode, curloginID, curbroker);
                    }else {
                        //绑定失败，后台继续走原来的流程
                        AgentWebManager.initLogin(String.valueOf(rspBindDeviceField.getErrorCode()), "", 0, 0, currentFpMode, curloginID, curbroker);
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                if (hasLogin) {
                    return;
                }
                //绑定失败，后台继续走原来的流程
                if (!mOnlyBindDevice) {
                    AgentWebManager.initLogin("-2", "", 0, 0, currentFpMode, curloginID, curbroker);
                }
            }
        });
    }

    public static String getFingerprintMode() {
        return currentFpMode;
    }

    public static String getBroker(){
        return curbroker;
    }

    public static String getLoginID(){
        return curloginID;
    }

    public static boolean isHasLogin() {
        return hasLogin;
    }

    public static void setHasLogin(boolean has) {
        hasLogin = has;
    }

    /**
     * Clearing the flag before showing the dialog means repeated calls show it only once per
     * initLogin result.
     */
    public static void reqFingerprintTrading() {
        if (!mOpenFingerprintTrading) {
            return;
        }
        mOpenFingerprintTrading = false;
        dialog = DialogHelp.getConfirmDialog(mContext, mContext.getString(R.string.use_fingerprint_trading), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Accepting starts the fingerprint check; declining stores NoReminder, which both
                // initLogin paths check before raising the offer flag again.
                processFingerprintAuth();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                PreferenceUtil.commitBoolean("NoReminder",true);
            }
        }).show();
    }

    public static void processFingerprintAuth(){

        // On a true result the offer dialog closes, FingerprintTrading is stored, which in a later
        // non-"0" login leads to the event path, and 1 is reported; a false result does nothing
        // here and leaves the dialog open, and an error only closes it.
        FingerprintManager.startFingerprintAuth(mContext,new SimpleCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                if (isSuccess) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    PreferenceUtil.commitBoolean("FingerprintTrading", true);
                    AgentWebManager.auditFingerprintTrading(1);//1表示开启成功
                }
            }

            @Override
            public void onError(Exception e) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
