/*
 * Gson fills status and versionCode from the reply's keys; a key the reply lacks leaves its field
 * null.
 */
package com.belsalio.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the get-version-code reply.
 */
public class StoreLogin {

    @Expose
    @SerializedName("status")
    public Integer status;
    @Expose
    @SerializedName("version_code")
    public Integer versionCode;

}
