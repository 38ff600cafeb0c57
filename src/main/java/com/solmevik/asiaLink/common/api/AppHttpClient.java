/*
 * Wraps a shared Retrofit instance built on OkHttp and runs one asynchronous HTTP call per client
 * object. Callers fill a Builder with url, JSON params, multipart parts, headers and a response
 * class, then build a client, which fixes its cache key from url and params. They then call get,
 * post, postElite or upLoadMess. Each entry point follows the same order: onStart, cache hooks
 * that can end the call, a connectivity check, then request. request enqueues the call and routes
 * the result to the OnResultListener success or failure callbacks before onFinish. setHttpClient
 * must run once before any request, because every request creates its service from the static
 * retrofit field.
 */
package com.solmevik.asiaLink.common.api;

import android.content.Context;

import com.google.gson.Gson;
import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.common.api.vo.BaseVo;
import com.solmevik.asiaLink.common.util.SslUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TDevice;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.ACache;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 类说明：Http请求方法及回调方法实现类
 *
 */
public class AppHttpClient {
    // 配置文件名
    public static final String APP_CONFIG = "config_itrader";
    /**
     * Shared by all clients; it stays null until setHttpClient runs.
     */
    private static Retrofit retrofit;
    private Builder mBuilder;
    /**
     * Holds the call in flight so cancel can stop it; each request method overwrites it.
     */
    private Call<ResponseBody> mCall;
    /**
     * Computed in setBuilder from the url plus the params JSON text; only get uses it to read the
     * response cache.
     */
    private String cacheKey;

    private AppHttpClient() {
    }

    public static Retrofit getHttpClient() {
        return retrofit;
    }

    /**
     * 网络请求参数初始化
     */
    public static void setHttpClient() {
        OkHttpClient.Builder builder;
        OkHttpClient okHttpClient;
        // A request that stalls while connecting, writing or reading waits up to 70 seconds before
        // ending in onFailure.
        builder = new OkHttpClient.Builder();
        //设置连接超时时间
        builder.connectTimeout(70, TimeUnit.SECONDS)
                .writeTimeout(70, TimeUnit.SECONDS)
                .readTimeout(70, TimeUnit.SECONDS);

        HostnameVerifier hostnameVerifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                // Hostname checks are handed to the platform's default HttpsURLConnection
                // verifier.
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        };
        builder.hostnameVerifier(hostnameVerifier);
        //okhttp3设置ssl
        try {
            // The socket factory uses the trust managers from SslUtil. If building it throws, the
            // exception is printed and the builder keeps OkHttp's default factory.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, SslUtil.getTrustManager(), new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory());

        } catch (Exception e) {
            e.printStackTrace();
        }

        okHttpClient = builder.build();
        // Gson converts the bodies, and the base URL comes from the baseurl string resource.
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(AppContext.context().getString(R.string.baseurl))
                .client(okHttpClient).build();
    }

    public Builder getBuilder() {
        return mBuilder;
    }

    public void setBuilder(Builder mBuilder) {
        this.mBuilder = mBuilder;
        // The key is built once here. Params added to the Builder later change the request body
        // but not the cache key.
        this.cacheKey = StringUtils.buffer(this.mBuilder.url, this.mBuilder.params.toString());
    }

    /**
     * POSTs the params JSON to the builder url. It passes an empty cache string, so onCache
     * receives "" and parseCache hands onCache a null object. If either hook returns true, the
     * method returns at once with no request and no onFinish.
     */
    public void post(OnResultListener onResultListener) {
        onResultListener.onStart();
        final Builder builder = this.mBuilder;
        if (onResultListener.onCache("")) {
            return;
        }
        if (parseCache("", builder.clazz, onResultListener)) {
            return;
        }
        // With no connection the failure callbacks get the no-network text, and onFinish is called
        // here because no response callback will come.
        if (!TDevice.hasInternet()) {
            handlerError(builder.getContext().getString(R.string.no_network_tip), "", builder.clazz, onResultListener);
            onResultListener.onFinish();
            return;
        }
        mCall = retrofit.create(Params.class).params(builder.url, builder.getBodyMess());
        request("", builder, onResultListener);
    }

    /**
     * Same flow as post, but also sends builder.headers. The no-network text comes from the
     * application instance instead of the builder's context.
     */
    public void postElite(OnResultListener onResultListener) {
        onResultListener.onStart();
        final Builder builder = this.mBuilder;
        if (onResultListener.onCache("")) {
            return;
        }
        if (parseCache("", builder.clazz, onResultListener)) {
            return;
        }
        if (!TDevice.hasInternet()) {
            handlerError(AppContext.getInstance().getString(R.string.no_network_tip), "", builder.clazz, onResultListener);
            onResultListener.onFinish();
            return;
        }
        mCall = retrofit.create(Params.class).paramsHeader(builder.url, builder.getBodyMess(), builder.headers);
        request("", builder, onResultListener);
    }

    /**
     * Sends the builder's multipart parts instead of the JSON params, after the same cache and
     * connectivity steps.
     */
    public void upLoadMess(OnResultListener onResultListener) {
        onResultListener.onStart();
        final Builder builder = this.mBuilder;
        if (onResultListener.onCache("")) {
            return;
        }
        if (parseCache("", builder.clazz, onResultListener)) {
            return;
        }
        if (!TDevice.hasInternet()) {
            handlerError(AppContext.getInstance().getString(R.string.no_network_tip), "", builder.clazz, onResultListener);
            onResultListener.onFinish();
            return;
        }
        mCall = retrofit.create(Params.class).upLoadMess(builder.url, builder.parts);
        request("", builder, onResultListener);
    }

    /**
     * 请求数据方法
     *
     * @param onResultListener
     */
    public void get(OnResultListener onResultListener) {
        onResultListener.onStart();
        // Only get reads a cached body, keyed by url plus params. The string goes first to
        // onCache(String), then is parsed with the response class and passed to onCache(Object);
        // either hook can serve the result and skip the network. The same cached text is also
        // passed on to the failure path.
        final String cache_result = ACache.get().getAsString(cacheKey);
        final Builder builder = this.mBuilder;
        if (onResultListener.onCache(cache_result)) {
            return;
        }
        if (parseCache(cache_result, builder.clazz, onResultListener)) {
            return;
        }
        if (!TDevice.hasInternet()) {
            handlerError(AppContext.getInstance().getString(R.string.no_network_tip), cache_result, builder.clazz,
                    onResultListener);
            onResultListener.onFinish();
            return;
        }
        // Only the url is sent; no params body is attached.
        mCall = retrofit.create(Params.class).params(builder.url);
        request(cache_result, builder, onResultListener);
    }

    /**
     * Http请求回调方法实现
     *
     * @param cache_result
     * @param builder
     * @param onResultListener
     */
    private void request(final String cache_result, final Builder builder, final OnResultListener onResultListener) {
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // For status 200 the body string goes to onSuccess(String) first. If a response
                // class was set, the Gson-parsed object then goes to the object overload. An
                // exception while reading or parsing turns into the request-failed message, and
                // onSuccess(String) may already have fired by then.
                int code = response.code();
                if (code == 200) {
                    try {
                        String result = response.body().string();
                        TLog.i("request-result", result);
                        onResultListener.onSuccess(result);
                        if (builder.clazz != null) {
                            // The response class must extend BaseVo, or this cast throws and the
                            // failure path runs.
                            BaseVo vo = (BaseVo) new Gson().fromJson(result, builder.clazz);
                            onResultListener.onSuccess(vo);
                        }
                    } catch (Exception e) {
                        handlerError(builder.getContext().getString(R.string.request_data_failed_tip), cache_result,
                                builder.clazz, onResultListener);
                    }
                } else {
                    // Any other status is looked up as an error code. For example, 503 becomes
                    // "503" in getErrorMess, which falls back to the server-busy text when neither
                    // the database nor the asset file has it.
                    String msg_tips = AppApiClientHelper.getErrorMess(AppContext.context(), String.valueOf(code), builder.getContext().getString(R.string.server_busy_tip));
                    handlerError(msg_tips, cache_result, builder.clazz, onResultListener);
                    if (!builder.url.contains("log.r")) {
                        String logmsg = builder.url + "," + builder.params.toString();
                    }
                }
                // onFinish runs once after either branch.
                onResultListener.onFinish();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Log error here since request failed
                t.printStackTrace();
                // Transport failures, including a cancelled call, report the network-busy text and
                // then finish.
                handlerError(builder.getContext().getString(R.string.network_busy_tip), cache_result, builder.clazz,
                        onResultListener);
                onResultListener.onFinish();
            }
        });
    }

    /**
     * @param errorMess
     * @param onResultListener
     */
    private void handlerError(String errorMess, OnResultListener onResultListener) {
        // Passes no cache text and no class, so parseFails reports a null object.
        handlerError(errorMess, null, null, onResultListener);
    }

    /**
     * @param errorMess        错误信息
     * @param cache_result     缓存有效结果
     * @param onResultListener OnResultListener
     */
    private void handlerError(String errorMess, String cache_result, Class clazz,
                              OnResultListener onResultListener) {
        // Three failure callbacks fire in this order: the message alone, then the cache text with
        // the message, then the cache parsed into the response class with the message.
        onResultListener.onFailure(errorMess);
        onResultListener.onFailure(cache_result, errorMess);
        parseFails(cache_result, errorMess, clazz, onResultListener);
    }

    /**
     * @param cache_result     缓存结果
     * @param cls              返回结果类型
     * @param onResultListener
     * @return
     */
    private boolean parseCache(String cache_result, Class cls, OnResultListener onResultListener) {
        // An empty or null cache still calls onCache, with a null object, so the listener decides
        // whether to stop. Otherwise the cache is first parsed into cls.
        if (StringUtils.isEmpty(cache_result))
            return onResultListener.onCache((Object) null);
        else {
            Gson gson = new Gson();
            Object result = gson.fromJson(cache_result, cls);
            return onResultListener.onCache(result);
        }
    }

    /**
     * @param cache_result     缓存结果
     * @param error_massage    错误信息
     * @param cls              返回结果类型
     * @param onResultListener
     */
    private void parseFails(String cache_result, String error_massage, Class cls, OnResultListener onResultListener) {
        // Mirrors parseCache on the failure path: the listener gets the last cached object, or
        // null, together with the error text.
        if (StringUtils.isEmpty(cache_result))
            onResultListener.onFailure((Object) null, error_massage);
        else {
            Gson gson = new Gson();
            Object result = gson.fromJson(cache_result, cls);
            onResultListener.onFailure(result, error_massage);
        }
    }

    private void parseJson(String cache_result, Class cls, OnResultListener onResultListener) {
        Gson gson = new Gson();
        Object object = gson.fromJson(cache_result, cls);
        onResultListener.onSuccess(object);
    }

    public void cancel() {
        // Cancels the enqueued call and clears it; once mCall is null, further calls do nothing.
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
    }

    public static String getFile_URL() {
        return "";
    }

    public static final class Builder {

        /**
         * Read only by postElite.
         */
        private Map<String, String> headers;
        private Context context;
        private String url;
        private Class clazz;
        /**
         * Starts empty; param adds to it and setParams replaces it. Its text forms both the cache
         * key and the JSON body.
         */
        private JSONObject params = new JSONObject();
        /**
         * Read only by upLoadMess.
         */
        private List<okhttp3.MultipartBody.Part> parts;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Context getContext() {
            return this.context;
        }

        public Builder parts(List<okhttp3.MultipartBody.Part> parts) {
            this.parts = parts;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder param(String name, Object value) {
            try {
                // A JSONException from put, for example a null name or a non-finite number, is
                // printed and that parameter is dropped, so the chain continues.
                this.params.put(name, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        /**
         * Without a class, request passes only the raw string to onSuccess.
         */
        public <T> Builder bodyType(Class<T> clazz) {
            this.clazz = clazz;
            return this;
        }

        public AppHttpClient build() {
            AppHttpClient httpClient = new AppHttpClient();
            // setBuilder fixes the cache key at this point, so the key reflects only the params
            // present at build time.
            httpClient.setBuilder(this);
            return httpClient;
        }


        public RequestBody getBodyMess() {
            // Serialises the params as they stand when each post is made, with the
            // application/json media type.
            return RequestBody.create(MediaType.parse("application/json"), params.toString());
        }
    }
}
