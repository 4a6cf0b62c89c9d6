/*
 * Gson fills an integer status and a list of store entries from a JSON response. The class also
 * implements Parcelable, but only status goes into a parcel, so data comes back null after a
 * parcel round trip.
 */
package com.belsalio.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StorePojo implements Parcelable {

    @Expose
    @SerializedName("status")
    public Integer status;
    @Expose
    @SerializedName("data")
    public List<Data> data = null;


    /**
     * Reads fields in the same order writeToParcel writes them: a flag byte, then the int only
     * when the flag is non-zero.
     */
    protected StorePojo(Parcel in) {
        if (in.readByte() == 0) {
            status = null;
        } else {
            status = in.readInt();
        }
    }

    public static final Creator<StorePojo> CREATOR = new Creator<StorePojo>() {
        @Override
        public StorePojo createFromParcel(Parcel in) {
            return new StorePojo(in);
        }

        @Override
        public StorePojo[] newArray(int size) {
            return new StorePojo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A 0 byte marks a null status. Otherwise a 1 byte is followed by the value, so a status of
     * 200 writes 1 and then 200.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (status == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(status);
        }
    }


    /**
     * Each entry holds a store's id, name and url, taken from the matching JSON keys.
     */
    public class Data {

        @Expose
        @SerializedName("store_id")
        public String storeId;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("url")
        public String url;

    }
}
