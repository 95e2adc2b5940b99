/*
 * States of one ad unit, from idle through loading and loaded to showing.
 */
package com.android.adsone.allenum;

public enum AdsUnitsLoadingType {
    NotLoaded,
    Loading,
    Loaded,
    Show
}
