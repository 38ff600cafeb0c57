/*
 * Binds a device to an account and then starts logins with that binding, running each request off
 * the main thread and reporting back on it. The public BindDevice and InitLogin wrap private
 * blocking overloads of the same names in RxJava and pass the result or error to a SimpleCallBack.
 * A bind sends device details to the web API and, when the server returns error code 0, stores the
 * returned token, fingerprint and secret key in the local greenDAO table. The stored row is keyed
 * by broker ID plus encrypted account. A later InitLogin finds that row by the same key and sends
 * a TOTP computed from its secret key.
 */
package com.syridor.authlib;

import android.app.Application;

import com.syridor.authlib.Utils.BaseUtils;
import com.syridor.authlib.Utils.LOG;
import com.syridor.authlib.greendao.AuthLibData;
import com.syridor.authlib.greendao.AuthLibDataDao;
import com.syridor.authlib.greendao.GreenDaoMgr;
import com.syridor.authlib.omslib.OMSLibMgr;
import com.syridor.authlib.retrofit.APIService;
import com.syridor.authlib.retrofit.RetrofitMgr;
import com.syridor.authlib.retrofit.SimpleCallBack;
import com.syridor.authlib.struct.InternalBindDeviceField;
import com.syridor.authlib.struct.InternalInitLoginField;
import com.syridor.authlib.struct.ReqBindDeviceField;
import com.syridor.authlib.struct.ReqInitLoginField;
import com.syridor.authlib.struct.RspBindDeviceField;
import com.syridor.authlib.struct.RspInitLoginField;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Response;

public class AuthLibAPI {
    /**
     * Created eagerly, so every caller of CreateAPI shares this one instance.
     */
    private static final AuthLibAPI apiInstance = new AuthLibAPI();

    /**
     * Each call overwrites the Application and base Context held in BaseUtils and hands back the
     * same shared instance.
     */
    public static AuthLibAPI CreateAPI(Application application) {
        BaseUtils.setContext(application.getBaseContext());
        BaseUtils.setApplication(application);
        return apiInstance;
    }

    private AuthLibAPI() {
    }

    public void EnableDebugLog(Boolean EnableLog) {
        LOG.setEnable(EnableLog);
        LOG.d("Enable AuthLibAPI debug log");
    }

    /**
     * Null or empty URLs are ignored, so the previously configured URL stays in effect.
     */
    public void SetURL(String url) {
        if (!BaseUtils.isEmpty(url)) {
            LOG.d("Init WebApi url: " + url);
            BaseUtils.setWebAPIURL(url);
        }
    }

    /**
     * Returns the Disposable so the caller can cancel delivery. When callBack is null, the result
     * is dropped and errors are neither logged nor reported.
     */
    public Disposable BindDevice(final ReqBindDeviceField reqData, final SimpleCallBack<RspBindDeviceField> callBack) {
        return Observable.create(new ObservableOnSubscribe<RspBindDeviceField>() {
            @Override
            public void subscribe(ObservableEmitter<RspBindDeviceField> emitter) throws Exception {
                // Emits exactly one value and then completes. Any exception from the blocking
                // overload, such as a network failure in execute or a missing response body, goes
                // to the error consumer instead.
                emitter.onNext(BindDevice(reqData));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())//在工作线程（子线程）工作
                .observeOn(AndroidSchedulers.mainThread())//指定回调主线程
                .subscribe(new Consumer<RspBindDeviceField>() {
                    @Override
                    public void accept(RspBindDeviceField data) throws Exception {
                        if (callBack != null) {
                            callBack.onSuccess(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callBack != null) {
                            LOG.e(throwable.getMessage());
                            // Wraps the Throwable so the callback always receives an Exception,
                            // even when the failure was an Error.
                            callBack.onError(new Exception(throwable));
                        }
                    }
                });
    }

    /**
     * Uses the same threading and callback contract as the asynchronous BindDevice, but delegates
     * to the blocking InitLogin.
     */
    public Disposable InitLogin(final ReqInitLoginField reqData, final SimpleCallBack<RspInitLoginField> callBack) {
        return Observable.create(new ObservableOnSubscribe<RspInitLoginField>() {
            @Override
            public void subscribe(ObservableEmitter<RspInitLoginField> emitter) throws Exception {
                emitter.onNext(InitLogin(reqData));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())//在工作线程（子线程）工作
                .observeOn(AndroidSchedulers.mainThread())//指定回调主线程
                .subscribe(new Consumer<RspInitLoginField>() {
                    @Override
                    public void accept(RspInitLoginField data) throws Exception {
                        if (callBack != null) {
                            callBack.onSuccess(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callBack != null) {
                            LOG.e(throwable.getMessage());
                            callBack.onError(new Exception(throwable));
                        }
                    }
                });
    }

    /**
     * Runs on the io scheduler because call.execute blocks until the server answers. Local storage
     * changes only when the server reports success.
     */
    private RspBindDeviceField BindDevice(ReqBindDeviceField reqData) throws Exception {
        InternalBindDeviceField req = new InternalBindDeviceField();

        // Time, device OS, browser, time zone, device ID and fingerprint go through BaseUtils
        // helpers. The remaining fields are copied unchanged from the request.
        req.setTime(BaseUtils.getTime(reqData.getTime()));
        req.setDeviceOS(BaseUtils.getDeviceOS(reqData.getDeviceOS()));
        req.setBrowser(BaseUtils.getBrowser(reqData.getBrowser()));
        req.setTimeZone(BaseUtils.getTimeZone(reqData.getTimeZone()));
        req.setDeviceID(BaseUtils.getDeviceID(reqData.getDeviceID()));
        req.setDeviceFingerprint(BaseUtils.getDeviceFingerprint(reqData.getDeviceFingerprint()));

        req.setAccount(reqData.getAccount());
        req.setOTP(reqData.getOTP());

        req.setAliasName(reqData.getAliasName());
        req.setAppID(reqData.getAppID());
        req.setAppVersion(reqData.getAppVersion());
        req.setClientIP(reqData.getClientIP());
        req.setMACAddress(reqData.getMACAddress());
        req.setLoaction(reqData.getLoaction());

        QueryBuilder<AuthLibData> builder;
        List<AuthLibData> storages;
        Call<RspBindDeviceField> call = RetrofitMgr.getInstance().getRetrofit().create(APIService.class).bindDevice(req);
        Response<RspBindDeviceField> result = call.execute();
        RspBindDeviceField returnData = result.body();
        // Any non-zero error code skips the database step, and the server response is returned as
        // is.
        if (returnData.getErrorCode() == 0) {
            LOG.d("Server side bind device success: " + returnData.toString());
            String EncryptAccount = OMSLibMgr.getInstance().DESDataEncrypt(reqData.getAccount());
            AuthLibDataDao authLibDataDao = GreenDaoMgr.getInstance().getDaoSession().getAuthLibDataDao();
            builder = authLibDataDao.queryBuilder();
            // The key is broker ID and encrypted account concatenated. For example, broker "B1"
            // and encrypted account "X9" give "B1X9". InitLogin must build the key the same way to
            // find this row.
            storages = builder.where(AuthLibDataDao.Properties.PrimaryKey.eq(reqData.getBrokerID() + EncryptAccount))
                    .build().list();
            // Every existing row for the key is deleted before the insert, so a rebind replaces
            // earlier rows with one new row.
            if (storages.size() > 0) {
                //当前用户已经注册过了，更新数据库
                for (int i = 0; i < storages.size(); i++) {
                    authLibDataDao.delete(storages.get(i));
                }
            }

            AuthLibData data = new AuthLibData();
            data.setDeviceToken(returnData.getDeviceToken());
            data.setFingerprint(returnData.getDeviceFingerprint());
            data.setSecureAccount(EncryptAccount);
            data.setPrimaryKey(reqData.getBrokerID() + EncryptAccount);
            data.setSecretKey(returnData.getSecretKey());
            authLibDataDao.insert(data);
            LOG.d("Client side bind device success: " + returnData.toString());
        }
        return returnData;
    }

    /**
     * Makes a network call only when a stored binding exists for broker ID plus encrypted account.
     * Otherwise it returns a locally built failure.
     */
    private RspInitLoginField InitLogin(ReqInitLoginField reqData) throws Exception {
        RspInitLoginField returnData = new RspInitLoginField();
        String EncryptAccount = OMSLibMgr.getInstance().DESDataEncrypt(reqData.getAccount());
        AuthLibDataDao authLibDataDao = GreenDaoMgr.getInstance().getDaoSession().getAuthLibDataDao();
        QueryBuilder<AuthLibData> builder = authLibDataDao.queryBuilder();
        List<AuthLibData> storages = builder.where(AuthLibDataDao.Properties.PrimaryKey.eq(
                reqData.getBrokerID() + EncryptAccount)).build().list();
        if (storages.size() > 0) {
            LOG.d("The account " + reqData.getAccount() + " has registed");
            // Only the first matching row is used. After a BindDevice there is one row per key.
            AuthLibData authLibData = storages.get(0);
            InternalInitLoginField req = new InternalInitLoginField();
            req.setAccount(reqData.getAccount());
            req.setAppID(reqData.getAppID());
            req.setAppVersion(reqData.getAppVersion());
            req.setClientIP(reqData.getClientIP());
            req.setMACAddress(reqData.getMACAddress());
            // The one-time code comes from the secret key saved at bind time, so it depends on the
            // stored binding.
            req.setTOTP(OMSLibMgr.getInstance().CalculateTOTP(authLibData.getSecretKey()));
            req.setDeviceToken(authLibData.getDeviceToken());
            // An empty fingerprint in the request falls back to the fingerprint stored at bind
            // time.
            if (BaseUtils.isEmpty(reqData.getDeviceFingerprint())) {
                req.setDeviceFingerprint(authLibData.getFingerprint());
            } else {
                req.setDeviceFingerprint(BaseUtils.getDeviceFingerprint(reqData.getDeviceFingerprint()));
            }
            if (BaseUtils.isEmpty(reqData.getDeviceID())) {
                req.setDeviceID(authLibData.getFingerprint());
            } else {
                req.setDeviceID(BaseUtils.getDeviceID(reqData.getDeviceID()));
            }
            req.setTimeZone(BaseUtils.getTimeZone(reqData.getTimeZone()));
            req.setTime(BaseUtils.getTime(reqData.getTime()));
            req.setDeviceOS(BaseUtils.getDeviceOS(reqData.getDeviceOS()));
            Call<RspInitLoginField> call = RetrofitMgr.getInstance().getRetrofit().create(APIService.class).initverifyLogin(req);
            Response<RspInitLoginField> response = call.execute();
            // Replaces the empty placeholder with the server's body. The server's error code and
            // message are passed through unchanged.
            returnData = response.body();
            LOG.d("Init login success:" + returnData.toString());
        } else {
            LOG.d("The device has not registed with the account:" + reqData.getAccount());
            // A local code of -3 tells the caller the account and broker pair has no stored
            // binding on this device.
            returnData.setErrorCode(-3);
            returnData.setErrorMessage("The device has not registed with the account");
        }
        return returnData;
    }
}
