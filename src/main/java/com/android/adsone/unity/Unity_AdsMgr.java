/*
 * Starts the Unity Ads SDK once and, when it reports completion, passes each AdsData entry's
 * reward and interstitial units to the Unity_RewardAd and Unity_InterAd singletons. Show and
 * lookup calls are forwarded to those two by ad type, with a false callback when the target is not
 * initialized. Load notifications from the per-type classes are relayed to the AdsLoadedCallBack
 * registered through InitAdsLoadedCallBack. SetTestMode takes effect only if called before Init.
 */
package com.android.adsone.unity;

import android.app.Activity;
import android.util.Log;

import com.android.adsone.AdsCallBack;
import com.android.adsone.AdsData;
import com.android.adsone.AdsLoadedCallBack;
import com.android.adsone.AdsMgrBase;
import com.android.adsone.AdsUnitsData;
import com.android.adsone.allenum.AdsUnitsType;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class Unity_AdsMgr implements IUnityAdsInitializationListener, AdsMgrBase {

    private static Unity_AdsMgr instance;
    private String TAG = "Orrin UnityAdsMgr";

    /**
     * This flag is read only inside Init, so changing it afterwards does not reach the SDK.
     */
    private boolean isTestMode = false;
    private boolean isInit = false;

    Activity activity;
    AdsLoadedCallBack adsLoadedCallBack;

    public static Unity_AdsMgr getInstance(){
        if(instance == null){
            instance = new Unity_AdsMgr();
        }
        return instance;
    }

    public void InitAdsLoadedCallBack(AdsLoadedCallBack _callBack){
        adsLoadedCallBack = _callBack;
    }
    ArrayList<AdsData>  adsDatas;

    public void Init(final Activity _activity,String _gameId,ArrayList<AdsData>  _adsDatas) {
        // isInit is set before the SDK answers, so any later call returns here whatever the
        // outcome, and the first game id and unit list stay in effect.
        if(isInit){
            return;
        }
        activity = _activity;
        adsDatas = _adsDatas;

        isInit = true;
        Log.d(TAG, "Init:" + _gameId);
        UnityAds.initialize(_activity.getApplicationContext(), _gameId,isTestMode,this);
    }

    public void SetTestMode(boolean _isTestMode) {
        isTestMode = _isTestMode;
    }

    @Override
    public void onInitializationComplete(){
        Log.d(TAG, "onInitializationComplete");
        if(adsDatas != null){
            for (int i=0 ;i < adsDatas.size();i++){
                AdsData adsData = adsDatas.get(i);
                if(adsData != null && adsData.unitsMap != null){
                    if(adsData.unitsMap.containsKey(AdsUnitsType.Reward)) {
                        AdsUnitsData[] _unitIds = adsData.GetReward_UnitIds();
                        if (_unitIds != null && _unitIds.length > 0) {
                            Unity_RewardAd.getInstance().Init(activity, _unitIds);
                        }
                    }

                    if(adsData.unitsMap.containsKey(AdsUnitsType.Inter)) {
                        AdsUnitsData[] _unitIds = adsData.GetInter_UnitIds();
                        if (_unitIds != null && _unitIds.length > 0) {
                            Unity_InterAd.getInstance().Init(activity, _unitIds);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError _error, String _message){
        Log.d(TAG, "onInitializationFailed_"+_message);
    }

    @Override
    public boolean ShowRewardAd(AdsCallBack _adsCallBack) {

        Log.d(TAG, "ShowRewardAd");
        if(Unity_RewardAd.getInstance().isInit) {
            return Unity_RewardAd.getInstance().ShowRewardAd(_adsCallBack);
        }else{
            if (_adsCallBack != null){
                _adsCallBack.result(false);
            }
            return false;
        }
    }

    @Override
    public boolean ShowInterstitialAd(AdsCallBack _adsCallBack) {
        Log.d(TAG, "ShowInterstitialAd");
        if(Unity_InterAd.getInstance().isInit) {
            return Unity_InterAd.getInstance().ShowInterstitialAd(_adsCallBack);
        }else{
            if (_adsCallBack != null){
                _adsCallBack.result(false);
            }
            return false;
        }
    }

    @Override
    public AdsUnitsData GetLoadedAdMaxRevenueData(AdsUnitsType _adsUnitsType) {
        if (!isInit) {
            return null;
        }

        AdsUnitsData adsUnitsData = null;

        if(_adsUnitsType == AdsUnitsType.Open) {

        }else if(_adsUnitsType == AdsUnitsType.Reward) {
            adsUnitsData =  Unity_RewardAd.getInstance().GetLoadedAdMaxRevenueData();

        }else if(_adsUnitsType == AdsUnitsType.Inter) {
            adsUnitsData =  Unity_InterAd.getInstance().GetLoadedAdMaxRevenueData();
        }

        return adsUnitsData;
    }

    /**
     * Called from the per-type load listeners; with no registered callback it does nothing.
     */
    public void AdsLoaded() {
        if(adsLoadedCallBack != null){
            adsLoadedCallBack.AdsLoaded();
        }
    }


}
