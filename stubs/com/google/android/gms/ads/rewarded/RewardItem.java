// Stand-in for AdMob's reward item (com.google.android.gms.ads.rewarded.RewardItem).
package com.google.android.gms.ads.rewarded;

/**
 * This item has no getAmount or getType, unlike AdMob's.
 */
public interface RewardItem {
}
