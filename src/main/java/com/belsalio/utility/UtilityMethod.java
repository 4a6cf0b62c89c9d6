/*
 * Static helpers that read the device's ANDROID_ID, show a dialog asking the user to enable
 * internet, and check whether a Wi-Fi or mobile network is connected.
 */
package com.belsalio.utility;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

public class UtilityMethod {

    public static String DEVICE_TYPE="android";


    /**
     * Reads the ANDROID_ID secure setting through the context's content resolver.
     */
    public static String getUniqueID(Context mContext) {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Builds and shows the dialog immediately. Its single "close" button only dismisses it. The
     * AppCompat AlertDialog needs a context that can host a window, such as an activity.
     */
    public static void showNetworkDialog(final Context mContext) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("No internet Connection");
        builder.setMessage("Please turn on internet connection to continue");
        builder.setNegativeButton("close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Scans every network getAllNetworkInfo reports. The result is true as soon as any network
     * whose type name is WIFI or MOBILE (case-insensitive) is connected. For example, if Wi-Fi is
     * off and mobile is connected, false||true gives true. Other connected types, such as
     * Ethernet, are not counted.
     */
    public static boolean isInternetAvailable(Context context)
    {
        boolean isWifiAvailable=false;
        boolean isMobileAvailable=false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo info : infos) {
            if (info.getTypeName().equalsIgnoreCase("WIFI") && info.isConnected()) {
                isWifiAvailable=true;
            }
            if (info.getTypeName().equalsIgnoreCase("MOBILE") && info.isConnected()) {
                isMobileAvailable=true;
            }
        }

        // Both flags are computed across the whole loop before the final OR.
        return isWifiAvailable||isMobileAvailable;
    }
}
