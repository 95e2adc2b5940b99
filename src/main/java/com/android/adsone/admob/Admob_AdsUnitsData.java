/*
 * Holds one unit's loaded AdMob ad and its pending show callback.
 */
package com.android.adsone.admob;

import com.android.adsone.AdsCallBack;

/*
 * Admob广告数据类
 */
public class Admob_AdsUnitsData {

    public Object adObj;
    public AdsCallBack adsCallBack;
}
