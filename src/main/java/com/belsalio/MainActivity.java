/*
 * Online, it fetches the store list, registers the saved push token and device id for the first
 * store, and only after that reply loads a page into the WebView. The requests run on an IO
 * thread, and the chosen URL is handed to the WebView on the main looper.
 */
package com.belsalio;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import com.belsalio.Model.StorePojo;
import com.belsalio.apiservice.BaseApiService;
import com.belsalio.apiservice.UtilsApi;
import com.belsalio.utility.SessionManager;
import com.belsalio.utility.UtilityMethod;

import io.reactivex.schedulers.Schedulers;

/**
 * Registers this phone with the first store and shows that store's page, or the page in the "url"
 * extra when a notification opened it.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        WebView webView = findViewById(R.id.webView);

        // Offline, nothing is requested or loaded, so the WebView stays empty.
        if (!UtilityMethod.isInternetAvailable(this)) {
            UtilityMethod.showNetworkDialog(this);
            return;
        }

        String token = SessionManager.getInstance(this).getToken();
        String deviceId = UtilityMethod.getUniqueID(this);
        String url = getIntent().getStringExtra("url");
        BaseApiService apiService = UtilsApi.getAPIService();
        apiService.requestStore()
                .flatMap(storePojo -> {
                    // An empty or missing data list throws here; RxJava routes that to the error
                    // callback, which only logs it.
                    StorePojo.Data store = storePojo.data.get(0);
                    return apiService.sendDeviceToken(store.storeId, token, deviceId, UtilityMethod.DEVICE_TYPE)
                            .map(metaData -> url != null ? url : store.url);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post))
                .subscribe(webView::loadUrl, e -> Log.e(TAG, "onCreate: exception" + e.getMessage()));
    }
}
