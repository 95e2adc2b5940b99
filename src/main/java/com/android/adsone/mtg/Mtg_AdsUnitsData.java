/*
 * Per-unit holder for the SDK ad object and the callback of the current show, stored in
 * AdsUnitsData.adsDataObj.
 */
package com.android.adsone.mtg;

import com.android.adsone.AdsCallBack;

public class Mtg_AdsUnitsData {
    public AdsCallBack adsCallBack;
    public Object adObj;
}
