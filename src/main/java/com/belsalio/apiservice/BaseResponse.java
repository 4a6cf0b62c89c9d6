/*
 * Generic envelope with an integer status and a data list. Its entry type declares no fields, so
 * Gson parses each entry into an empty object.
 */
package com.belsalio.apiservice;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResponse {

    @Expose
    @SerializedName("status")
    public Integer status;
    @Expose
    @SerializedName("data")
    public List<Data> data = null;



    public class Data{

    }
}
