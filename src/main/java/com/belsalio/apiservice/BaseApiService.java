/*
 * Retrofit turns each method into a GET request on the base URL supplied by the client builder.
 * Query parameters are added under the names given, and each call returns an RxJava Observable of
 * the parsed Gson model.
 */
package com.belsalio.apiservice;

import com.belsalio.Model.MetaData;
import com.belsalio.Model.StoreLogin;
import com.belsalio.Model.StorePojo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BaseApiService {

    @GET("index.php?route=mobileapp/api/index")
    Observable<StorePojo> requestStore();

    @GET("index.php?route=mobileapp/api/index/get_version_code")
    Observable<StoreLogin> appVersion(@Query("store_id") String store_id);

    /**
     * The store key here is spelled "storeId", while appVersion sends "store_id". The platform
     * label is passed as device_type.
     */
    @GET("index.php?route=mobileapp/api/index/save_deviceInfo")
    Observable<MetaData> sendDeviceToken(@Query("storeId") String storeId, @Query("token") String token, @Query("device_id") String deviceId, @Query("device_type") String deviceType);


}
