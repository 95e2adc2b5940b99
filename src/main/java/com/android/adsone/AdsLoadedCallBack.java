/*
 * No-argument notification that AdsMgr receives from network managers through
 * InitAdsLoadedCallBack.
 */
package com.android.adsone;

public interface AdsLoadedCallBack {
    public void AdsLoaded();
}
