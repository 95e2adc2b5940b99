/*
 * Reads AppLovin keys and AdMob unit JSON from the app's string resources through the Unity
 * activity, and is created lazily as a single shared instance. The activity is captured when that
 * instance is first built, so getInstance must first run after UnityPlayer.currentActivity is set,
 * and a later activity is never picked up.
 */
package com.Zalroren;

import android.app.Activity;

import com.kingdom.android.watersort.R;
import com.unity3d.player.UnityPlayer;

public class ResMgr {
    private static ResMgr instance;
    private String TAG;

    Activity activity = UnityPlayer.currentActivity;
    public static ResMgr getInstance() {
        if (instance == null) {
            instance = new ResMgr();
            instance.TAG = instance.getClass().getSimpleName();
        }
        return instance;
    }

    ResMgr() {
    }
    /**
     * Each getter reads an R.string entry, so that resource must exist in the build.
     */
    public String GetApplovin_SDK_key()
    {
        return activity.getString(R.string.applovin_sdk);
    }
    public String GetApplovin_open_unit_id()
    {
        return activity.getString(R.string.applovin_open_unit_id);
    }
    public String GetApplovin_reward_unit_id()
    {
        return activity.getString(R.string.applovin_reward_unit_id);
    }
    public String GetApplovin_interstitial_unit_id()
    {
        return activity.getString(R.string.applovin_interstitial_unit_id);
    }

    /**
     * These JSON strings are the fallback QinAdsMgr.InitAd uses when Preference holds no usable
     * remote config.
     */
    public String GetAdmob_Reward_Units_Json()
    {
        return activity.getString(R.string.Admob_Reward_Units_Json);
    }
    public String GetAdmob_Inter_Units_Json()
    {
        return activity.getString(R.string.Admob_Inter_Units_Json);
    }
    public String GetAdmob_Open_Units_Json()
    {
        return activity.getString(R.string.Admob_Open_Units_Json);
    }
}
