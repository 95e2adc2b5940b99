/*
 * Ad formats; LogAd makes event names like revenue_Inter from them.
 */
package com.android.ads.AppLovin;

enum ADType {
    AppOpen,
    Reward,
    Inter
}
