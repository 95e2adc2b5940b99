/*
 * Ad formats, used as keys of an AdsData unitsMap.
 */
package com.android.adsone.allenum;

public enum AdsUnitsType {
	Reward,
	Inter,
	Open,
	Banner
}
