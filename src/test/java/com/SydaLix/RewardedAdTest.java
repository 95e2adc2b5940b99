/*
 * Plays rewarded ads until none are left. The two AdMob units go first, highest value first, then
 * MAX, and the fourth request returns false. AllEvent counts as ready while either AdMob or MAX
 * has an ad, so it stays true after AdMob runs out.
 */
package com.SydaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.SydaLix.Event.AllEvent;
import com.android.adsone.AdsMgr;
import com.android.ads.AdsMaxMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdTest {
    @Test
    public void rewardComesFromBestAdMobUnitThenMaxAndNothingWhenNoAdPlays() {
        TestHost.Launch();
        TestHost.Await(() -> AdsMgr.getInstance().IsReadyRewardedAd());
        assertTrue(AllEvent.getInstance().IsReadyRewardedAd());

        assertTrue(AllEvent.getInstance().PlayRewardedAd("")); // AdMob 3.5
        assertTrue(AllEvent.getInstance().PlayRewardedAd("")); // AdMob 1.2
        assertFalse(AdsMgr.getInstance().IsReadyRewardedAd());
        assertTrue(AllEvent.getInstance().IsReadyRewardedAd());
        assertTrue(AllEvent.getInstance().PlayRewardedAd("")); // MAX
        assertFalse(AdsMaxMgr.getInstance().IsReadyRewardedAd());
        assertFalse(AllEvent.getInstance().PlayRewardedAd(""));
        TestHost.Idle();

        // Show lines carry the unit id and value, and their positions in the log give the order
        // they were shown in.
        List<String> shown = TestHost.Logs("Qin AdmobAdsMgr Reward");
        assertTrue(shown.indexOf("Show adUnitsId:ca-app-pub-0000000000000000/1000000001_3.5")
                < shown.indexOf("Show adUnitsId:ca-app-pub-0000000000000000/1000000002_1.2"));
        // One reward message for each ad that played, none for the request that failed.
        assertEquals(3, TestHost.Unity().stream().filter("PlatformToUnity.RewardAdSuccess(1)"::equals).count());
        // The reward starts the unit's one reload; the dismissal after it requests nothing more.
        assertEquals(2, TestHost.Logs("Qin AdmobAdsMgr Reward").stream()
                .filter("LoadRewardAd adUnitsId:ca-app-pub-0000000000000000/1000000001"::equals).count());
    }
}
