/*
 * Declares the Retrofit calls, each returning the raw response body and taking its url per call:
 * posts of a prebuilt body, with or without extra headers, a multipart upload and a plain GET.
 */
package com.solmevik.asiaLink.common.api;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * Retrofit 请求接口; urls are relative to R.string.baseurl or absolute.
 */
public interface Params {

    @POST
    Call<ResponseBody> params(@Url String url, @Body RequestBody body);

    /**
     * Each map entry is sent as a request header.
     */
    @POST
    Call<ResponseBody> paramsHeader(@Url String url, @Body RequestBody body, @HeaderMap Map<String, String> headers);

    @Multipart
    @POST
    Call<ResponseBody> upLoadMess(@Url String url, @Part List<MultipartBody.Part> parts);

    /**
     * Shares its name with the POST params above; Java picks the overload by the argument count.
     */
    @GET
    Call<ResponseBody> params(@Url String url);
}
