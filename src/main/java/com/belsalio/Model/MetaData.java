/*
 * Gson fills the private status string from a response's "status" field.
 */
package com.belsalio.Model;

import com.google.gson.annotations.SerializedName;

public class MetaData {

    @SerializedName("status")
    private String status;

}
