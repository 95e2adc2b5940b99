/*
 * Ad networks that a configuration entry can name.
 */
package com.android.adsone.allenum;

public enum AdsType {
	AdMob,
	Unity,
	Mtg,
	AppLovin
}
