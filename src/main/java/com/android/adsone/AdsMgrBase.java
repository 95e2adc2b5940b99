/*
 * Contract to report the best loaded unit of a type and to show rewarded or interstitial ads.
 */
package com.android.adsone;

import com.android.adsone.allenum.AdsUnitsType;

public interface AdsMgrBase {

    AdsUnitsData GetLoadedAdMaxRevenueData(AdsUnitsType adsUnitsType);

    boolean ShowRewardAd(AdsCallBack adsCallBack);

    boolean ShowInterstitialAd(AdsCallBack adsCallBack);

}
