/*
 * Gate in front of the open-ad manager: Init builds the manager on the UI thread, and until that
 * has happened both queries return false instead of using the still-null manager.
 */
package com.android.ads.AppLovin;

import android.app.Activity;
import android.util.Log;

import com.android.ads.AdsCallBack;

public class AppLovin_AppOpenAd {
    private String TAG;
    private static AppLovin_AppOpenAd instance;

    public static AppLovin_AppOpenAd getInstance() {
        if (instance == null) {
            instance = new AppLovin_AppOpenAd();
            instance.TAG = "AdMgr_" + instance.getClass().getSimpleName();
        }
        return instance;
    }

    private ExampleAppOpenManager appOpenManager;
    private boolean isInit;

    public void Init(final Activity activity, String ADS_UNIT, AdsCallBack openAdReadyCallBack) {
        // Init can return before the runnable runs; isInit is set only after appOpenManager is
        // assigned, which the guards below depend on.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                appOpenManager = new ExampleAppOpenManager(activity, ADS_UNIT, openAdReadyCallBack);
                isInit = true;
                Log.i(TAG, "Init");
            }
        });
    }

    public boolean IsReadyOpenAd() {
        if (!isInit) return false;
        return appOpenManager.IsReadyOpenAd();
    }

    public boolean PlayOpenAd() {
        if (!isInit) return false;
        return appOpenManager.PlayOpenAd();
    }
}
