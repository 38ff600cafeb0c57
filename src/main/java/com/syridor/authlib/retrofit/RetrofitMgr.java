/*
 * Builds an OkHttpClient with 10-second connect, read and write timeouts and puts a Retrofit
 * instance on top of it, using BaseUtils' web API URL and a Gson converter. Retrofit rejects a
 * null base URL or one whose path does not end in a slash, so setWebAPIURL must be given such a
 * URL before getInstance.
 */
package com.syridor.authlib.retrofit;

import com.syridor.authlib.Utils.BaseUtils;
import com.syridor.authlib.Utils.LOG;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitMgr {

    private static RetrofitMgr retrofitMgr;
    /**
     * Because this is static, every getInstance call replaces the Retrofit that getRetrofit
     * returns, including on managers obtained earlier.
     */
    private static Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient = null;


    private RetrofitMgr() {
        init();
    }

    // builds a fresh instance each time so the current web API URL is used
    public static RetrofitMgr getInstance() {
        retrofitMgr = new RetrofitMgr();
        return retrofitMgr;
    }

    /**
     * 初始化
     */
    private void init() {
        LOG.d("Init retrofit");

        mOkHttpClient = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build();

        mRetrofit = new Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(BaseUtils.getWebAPIURL())
            .client(mOkHttpClient)
            .build();        
    }

    public Retrofit getRetrofit() {
        return mRetrofit;
    }

    public APIService getAPIService() {
        // Creates a new APIService proxy from the shared static Retrofit on each call, so it uses
        // the base URL of the most recently built manager.
        return mRetrofit.create(APIService.class);
    }

}
