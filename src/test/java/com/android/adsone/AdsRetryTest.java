/*
 * Checks that a failed rewarded-ad load on AdMob and on Unity is requested again after a delay,
 * counting the request lines in the log that TestHost keeps per tag.
 */
package com.android.adsone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.SydaLix.TestHost;
import com.android.adsone.allenum.AdsType;
import com.android.adsone.allenum.AdsUnitsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsRetryTest {
    /**
     * Counts only the request lines, so other messages under the same tag leave the count
     * unchanged.
     */
    private static long Requests(String tag) {
        return TestHost.Logs(tag).stream().filter(m -> m.startsWith("LoadRewardAd adUnitsId:")).count();
    }

    @Test
    public void failedLoadIsRetriedAfterNinetySeconds() {
        // The unit ids are empty, and the AdMob stub fails any load with an empty id, so every
        // request here fails.
        AdsMgrTest.Init(List.of(
                AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Reward, "{\"\": 2.0}"),
                AdsTools.GetAdsData(AdsType.Unity, "unity-game", AdsUnitsType.Reward, "{\"\": 1.0}")));
        String admob = "Qin AdmobAdsMgr Reward", unity = "Kel UnityAdsMgr Reward";
        assertEquals(1, Requests(admob));
        assertEquals(1, Requests(unity));

        // The posted load failures run early in this idle, yet 89 seconds on there is still one
        // request each; one more second, 90 in all, brings the second request from both networks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
        assertEquals(1, Requests(admob));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, Requests(admob));
        assertEquals(2, Requests(unity));
        assertFalse(AdsMgr.getInstance().IsReadyRewardedAd());
        assertFalse(AdsMgr.getInstance().IsGetAdsNetWork());
    }
}
