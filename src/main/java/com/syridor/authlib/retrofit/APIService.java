/*
 * A Retrofit interface whose two POST endpoints are paths relative to the base URL set in
 * RetrofitMgr. The Gson converter serializes each request body to JSON and parses each response
 * into its declared type.
 */
package com.syridor.authlib.retrofit;

import com.syridor.authlib.struct.InternalBindDeviceField;
import com.syridor.authlib.struct.InternalInitLoginField;
import com.syridor.authlib.struct.RspBindDeviceField;
import com.syridor.authlib.struct.RspInitLoginField;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface APIService {

    // init login
    @POST("verifydevice")
    Call<RspInitLoginField> initverifyLogin(@Body InternalInitLoginField req);

    // bind device
    @POST("binddevice")
    Call<RspBindDeviceField> bindDevice(@Body InternalBindDeviceField req);

}
