/*
 * Describes one ad unit: its id, its owning network, the eCPM that AdsMgr uses to rank loaded
 * units, and a loading state that starts as NotLoaded.
 */
package com.android.adsone;

import com.android.adsone.allenum.AdsType;
import com.android.adsone.allenum.AdsUnitsLoadingType;

public class AdsUnitsData {

    public String adUnitsId;
    public Object adsDataObj;
    public AdsType adsType;
    public AdsUnitsLoadingType adsUnitsLoadingType;
    public float ecpm;

    public AdsUnitsData(String adUnitsId, float ecpm, AdsType adsType) {
        this.adUnitsId = adUnitsId;
        this.adsType = adsType;
        this.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
        this.ecpm = ecpm;
    }

}
