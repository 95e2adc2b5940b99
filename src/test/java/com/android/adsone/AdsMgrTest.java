/*
 * Unit-tests how AdsMgr chooses among networks. Init hands it AdMob, Unity and Mtg unit lists with
 * a value for each unit. Each play must go to the loaded unit with the highest value across all
 * networks. Play notes the best unit before playing, so the "type:id" it returns names the unit
 * the play was meant for.
 */
package com.android.adsone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.adsone.allenum.AdsBasicDataType;
import com.android.adsone.allenum.AdsType;
import com.android.adsone.allenum.AdsUnitsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsMgrTest {
    /**
     * The Mtg overload takes an app id and key; the placement id goes into basicDataMap
     * afterwards.
     */
    static AdsData Mtg(AdsUnitsType type, String json) {
        AdsData data = AdsTools.GetAdsData(AdsType.Mtg, "mtg-app", "mtg-key", type, json);
        data.basicDataMap.put(AdsBasicDataType.AdPlacementId, "mtg-placement");
        return data;
    }

    static List<Boolean> Init(List<AdsData> datas) {
        List<Boolean> rewards = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // rewards gathers what the reward callback given to Init receives.
        AdsMgr.getInstance().Init(activity, new ArrayList<>(datas), rewards::add);
        // One idle runs the work queued on the main looper during Init, after which the test
        // expects units to be loaded.
        shadowOf(Looper.getMainLooper()).idle();
        return rewards;
    }

    /** Plays the best loaded unit of the type; the answers of the ad go to results. */
    static String Play(AdsUnitsType type, List<Boolean> results) {
        AdsUnitsData best = AdsMgr.getInstance().GetLoadedAdMaxRevenueData(type);
        // Reward goes to PlayRewardAd and every other type to PlayInterAd, and both must report
        // that an ad was played.
        assertTrue(type == AdsUnitsType.Reward ? AdsMgr.getInstance().PlayRewardAd(results::add)
                : AdsMgr.getInstance().PlayInterAd(results::add));
        return best.adsType + ":" + best.adUnitsId;
    }

    @Test
    public void playRoutesToTheNetworkWithTheHighestLoadedEcpm() {
        assertFalse(AdsMgr.getInstance().IsGetAdsNetWork());
        List<Boolean> rewards = Init(List.of(
                AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Reward, "{\"ca-app-pub-1/r1\": 1.0, \"ca-app-pub-1/r2\": 2.5}"),
                AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Inter, "{\"ca-app-pub-1/i1\": 5.0}"),
                AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Open, "{\"ca-app-pub-1/o1\": 1.0}"),
                AdsTools.GetAdsData(AdsType.Unity, "unity-game", AdsUnitsType.Reward, "{\"u-reward\": 2.0}"),
                AdsTools.GetAdsData(AdsType.Unity, "unity-game", AdsUnitsType.Inter, "{\"u-inter\": 4.0}"),
                Mtg(AdsUnitsType.Reward, "{\"m-reward\": 3.0}"),
                Mtg(AdsUnitsType.Inter, "{\"m-inter\": 1.0}")));
        assertTrue(AdsMgr.getInstance().IsGetAdsNetWork());

        // Each play is chosen before the shown units load again, and each answers once.
        List<Boolean> results = new ArrayList<>();
        // Rewarded order by value is m-reward 3.0, r2 2.5, u-reward 2.0, so r1 at 1.0 is never
        // reached; interstitial order is i1 5.0, u-inter 4.0, m-inter 1.0.
        assertEquals("Mtg:m-reward", Play(AdsUnitsType.Reward, results));
        assertEquals("AdMob:ca-app-pub-1/r2", Play(AdsUnitsType.Reward, results));
        assertEquals("Unity:u-reward", Play(AdsUnitsType.Reward, results));
        assertEquals("AdMob:ca-app-pub-1/i1", Play(AdsUnitsType.Inter, results));
        assertEquals("Unity:u-inter", Play(AdsUnitsType.Inter, results));
        assertEquals("Mtg:m-inter", Play(AdsUnitsType.Inter, results));
        assertTrue(AdsMgr.getInstance().PlayOpenAd(results::add));
        shadowOf(Looper.getMainLooper()).idle();
        // Seven plays, each answering true once by the time the looper has run; the three rewarded
        // plays also report true through the callback given to Init.
        assertEquals(List.of(true, true, true, true, true, true, true), results);
        assertEquals(List.of(true, true, true), rewards);
    }
}
