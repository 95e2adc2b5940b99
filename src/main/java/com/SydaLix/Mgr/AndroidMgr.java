/*
 * Central Android-side manager, created lazily as a single shared instance. MainActivity.onCreate
 * sets it up through OnInit, which starts the common library, the logo overlay, both ad networks
 * and referrer tracking. Later calls from AllEvent close the logo and count distinct play days.
 * EnterGame registers this object as a process lifecycle observer, so each foreground start can
 * show an open ad for user type 1. Builds flagged as debug APKs open the AppLovin mediation
 * debugger on Back.
 */
package com.SydaLix.Mgr;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.Zalroren.ResMgr;
import com.SydaLix.Event.AllEvent;
import com.SydaLix.MainActivity;
import com.android.ads.AdsMaxMgr;
import com.android.common.CommonMgr;
import com.android.common.Interface.LogCallBack;
import com.android.common.Tools.Logo;
import com.android.common.Tools.Preference;
import com.android.common.Tools.ReferrerHelper;
import com.android.common.Tools.Utils;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidMgr implements LogCallBack, DefaultLifecycleObserver {
    private static AndroidMgr instance;
    private String TAG = getClass().getSimpleName();

    public static AndroidMgr getInstance() {
        if (instance == null) {
            instance = new AndroidMgr();
        }
        return instance;
    }

    boolean isTestPackage;
    public boolean IsTestPackage() {
        return isTestPackage;}


    AndroidMgr() {
    }

    MainActivity mainActivity;
    Context context;

    /**
     * mainActivity and context must be set before InitAd, which passes mainActivity to both ad
     * managers; CommonMgr receives this instance as a LogCallBack and SendUnityMessage as its
     * Unity messenger.
     */
    public void OnInit(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        context = mainActivity.getUnityPlayer().getContext();
        CommonMgr.getInstance().Init(context, this, this::SendUnityMessage);
        isTestPackage = Utils.getInstance().IsApkInDebug();
        if (isTestPackage)
            Log.i(TAG, "测试包");
        else
            Log.i(TAG, "正式包");

        Logo.getInstance().Init(mainActivity.getUnityPlayer().getFrameLayout(), "logobackground");
        InitAd();
        ReferrerHelper.getInstance().start(mainActivity);
    }

    public String GetNowDayTime() {
        // Dates are compared as plain "yyyy-MM-dd" strings in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); //获得当前日期，格式可根据需要自行定制。
    }

    /**
     * Example: if the stored day differs from today and the count is 3, the count becomes 4 and
     * GameDay_4 is logged; a second call the same day leaves it at 4, and LogOnly skips the
     * repeated key.
     */
    public void InitUnity() {
        CloseLogoMask();
        // The empty default means the very first call always counts as a new day.
        String lastEnterGameDay = Preference.getInstance().GetString("Time_LastEnterGame", "");
        String curDay = GetNowDayTime();
        if (!curDay.equals(lastEnterGameDay)) {
            Preference.getInstance().SetString("Time_LastEnterGame", curDay);
            Preference.getInstance().SetInt("EnterGameDayCount", Preference.getInstance().GetInt("EnterGameDayCount", 0) + 1);
        }
        LogOnly("GameDay_" + Preference.getInstance().GetInt("EnterGameDayCount", 0));
    }

    public void EnterGame() {
        // If the app is already in the foreground, the observer receives onStart right away, and
        // again on each later return to the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void CloseLogoMask() {
        Logo.getInstance().CloseLogoMask();
    }

    void InitAd() {
        String sdkKey = ResMgr.getInstance().GetApplovin_SDK_key();
        String openKey = ResMgr.getInstance().GetApplovin_open_unit_id();
        String rewardKey = ResMgr.getInstance().GetApplovin_reward_unit_id();
        String interKey = ResMgr.getInstance().GetApplovin_interstitial_unit_id();

        AdsMaxMgr.getInstance().Init(mainActivity, sdkKey, openKey, rewardKey, interKey, this::OpenAdReady, this::AdsLog);
        QinAdsMgr.getInstance().Init(mainActivity);
    }
    /**
     * Unity receives ReadyOpenAd with "1" on every call; the isReady flag itself is only logged.
     */
    void OpenAdReady(boolean isReady) {
        Log.i(TAG, "OpenAdReady:" + isReady);
        SendUnityMessage("ReadyOpenAd", "1");
    }
    void AdsLog(String eventName, String eventValue, double eventValue_Double) {
        Log.i(TAG, "OpenAdReady_" + eventName + "_" + eventValue);
    }

    @Override
    public void Log(String s) {
    }

    @Override
    public void LogTestOnly(String s) {
    }

    @Override
    public void Log(String key, String value) {
        // Joins key and value with an underscore, so ("ad", "show") becomes "ad_show".
        Log(key + "_" + value);
    }

    /**
     * The flag is set before logging, so each key is logged at most once while its Preference flag
     * stays set.
     */
    public void LogOnly(String key) {
        if (!Preference.getInstance().IsOnly(key)) {
            Preference.getInstance().IsOnly(key, true);
            Log(key);
        }
    }

    public void SendUnityMessage(String fun, String arg) {
        UnityPlayer.UnitySendMessage("PlatformToUnity", fun, arg);
    }

    /**
     * Only test packages react; a repeat count of 0 limits this to the first event of a held Back
     * key.
     */
    public void OnKeyDown(int keyCode, KeyEvent event) {
        if (!isTestPackage)
            return;
        // 判断用户是否点的返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 显示 debugger 视图（点击返回键之后实现）
            AppLovinSdk.getInstance(mainActivity).showMediationDebugger();
        }
    }

    /**
     * Called on each process foreground start once EnterGame has registered the observer; user
     * type 1 gets its open ad here, and other types get theirs in AllEvent.EnterGame.
     */
    @Override
    public void onStart(LifecycleOwner owner) {
        Log.i(TAG,"Android onStart");
        if (ReferrerHelper.getInstance().GetUserType() == 1)
            AllEvent.getInstance().PlayOpenAd();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
