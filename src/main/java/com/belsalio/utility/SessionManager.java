/*
 * A single shared instance wraps the default SharedPreferences to store the FCM token. The
 * preferences and editor are static and replaced on every getInstance call. setToken and getToken
 * therefore use whatever context was passed last, and they need getInstance to have run first.
 */
package com.belsalio.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SessionManager {
    static SharedPreferences.Editor editor;
    static SharedPreferences preferences;
    static SessionManager instance;
    private static String FCM_TOKEN="fcm_token";


    /**
     * Refreshes preferences and editor from the given context on every call. The instance object
     * itself is created only once.
     */
    public static SessionManager getInstance(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        editor = preferences.edit();
        if (instance == null)
            instance = new SessionManager();

        return instance;

    }

    public void setToken(String value) {
        editor.putString(FCM_TOKEN, value);
        // commit writes synchronously. Its success flag is ignored.
        editor.commit();
    }

    public String getToken() {
        // Returns an empty string when no token has been stored.
        return preferences.getString(FCM_TOKEN,"");
    }


}
