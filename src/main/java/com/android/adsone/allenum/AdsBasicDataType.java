/*
 * Keys of an AdsData basic settings map, such as the placement ID.
 */
package com.android.adsone.allenum;

public enum AdsBasicDataType {
	AdsId,
	AdPlacementId,
	AppKey
}
