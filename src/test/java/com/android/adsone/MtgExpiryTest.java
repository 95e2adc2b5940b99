/*
 * Checks that Mtg rewarded and interstitial ads left loaded for an hour are not shown: the first
 * play of each fails and reports false, and after a reload the next play succeeds.
 */
package com.android.adsone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.adsone.allenum.AdsUnitsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MtgExpiryTest {
    @Test
    public void expiredMintegralAdFailsOnceAndLoadsAgain() {
        AdsMgrTest.Init(List.of(AdsMgrTest.Mtg(AdsUnitsType.Reward, "{\"m-reward\": 3.0}"),
                AdsMgrTest.Mtg(AdsUnitsType.Inter, "{\"m-inter\": 1.0}")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));

        List<Boolean> results = new ArrayList<>();
        assertFalse(AdsMgr.getInstance().PlayRewardAd(results::add));
        assertFalse(AdsMgr.getInstance().PlayInterAd(results::add));
        // This idle lets the loads that follow the failed plays finish, which is why the next two
        // plays return true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdsMgr.getInstance().PlayRewardAd(results::add));
        assertTrue(AdsMgr.getInstance().PlayInterAd(results::add));
        shadowOf(Looper.getMainLooper()).idle();
        // The callbacks arrive in play order: both failures first, then both successes once the
        // posted shows have run.
        assertEquals(List.of(false, false, true, true), results);
    }
}
