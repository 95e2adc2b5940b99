/*
 * Checks that with test mode on, the ad manager reports fixed ids in place of the unit and
 * placement ids it was given, both for the winning AdMob units and inside the Mtg data object the
 * test holds.
 */
package com.android.adsone;

import static org.junit.Assert.assertEquals;

import com.android.adsone.allenum.AdsType;
import com.android.adsone.allenum.AdsUnitsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsMgrTestModeTest {
    @Test
    public void testModeSwapsInTestIds() {
        AdsMgr.getInstance().SetTestMode(true);
        AdsData mtg = AdsMgrTest.Mtg(AdsUnitsType.Reward, "{\"m-reward\": 2.0}");
        AdsMgrTest.Init(List.of(
                AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Reward, "{\"a-reward\": 3.0}"),
                AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Inter, "{\"a-inter\": 3.0}"),
                mtg));

        // Mtg's replaced reward id is checked below and differs from this one, so the AdMob unit
        // won at 3.0 against 2.0 and its id was swapped instead of staying a-reward.
        assertEquals("ca-app-pub-3940256099942544/5224354917",
                AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Reward).adUnitsId);
        assertEquals("ca-app-pub-3940256099942544/1033173712",
                AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Inter).adUnitsId);
        assertEquals("462372", mtg.GetReward_UnitIds()[0].adUnitsId);
        assertEquals("290651", mtg.GetAdPlacementId());
    }
}
