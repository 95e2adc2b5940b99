/*
 * Checks which loaded unit the ad manager picks per format when eCPMs tie: for Inter all three
 * networks give 3.0, and for Reward Mtg and Unity tie at 2.0, above AdMob's 1.9.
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
public class AdsMgrTieTest {
    @Test
    public void equalEcpmKeepsTheEarlierNetworkAndAGreaterOneWins() {
        AdsMgrTest.Init(List.of(
                AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Inter, "{\"a-inter\": 3.0}"),
                AdsMgrTest.Mtg(AdsUnitsType.Inter, "{\"m-inter\": 3.0}"),
                AdsTools.GetAdsData(AdsType.Unity, "unity-game", AdsUnitsType.Inter, "{\"u-inter\": 3.0}"),
                AdsMgrTest.Mtg(AdsUnitsType.Reward, "{\"m-reward\": 2.0}"),
                AdsTools.GetAdsData(AdsType.Unity, "unity-game", AdsUnitsType.Reward, "{\"u-reward\": 2.0}"),
                AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Reward, "{\"a-reward\": 1.9}")));

        // The tie goes to the entry listed first, and in this list that is also AdMob before Mtg
        // before Unity, so the test cannot tell list order from network order.
        assertEquals("a-inter", AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Inter).adUnitsId);
        assertEquals("m-reward", AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Reward).adUnitsId);
    }
}
