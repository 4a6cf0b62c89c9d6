/*
 * Builds the API interface from RetrofitClient against one fixed base URL. A client is requested
 * on every call.
 */
package com.belsalio.apiservice;

public class UtilsApi {
    private  static final String BASE_URL_API="https://storefront.example/";
    public static BaseApiService getAPIService(){
        return RetrofitClient.getClient(BASE_URL_API).create(BaseApiService.class);
    }
}
