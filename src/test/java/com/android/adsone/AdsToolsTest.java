/*
 * Checks how AdsTools.GetAdsData turns a JSON object of unit id to eCPM into AdsData for one
 * network and format, and when it returns null instead.
 */
package com.android.adsone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.adsone.allenum.AdsBasicDataType;
import com.android.adsone.allenum.AdsType;
import com.android.adsone.allenum.AdsUnitsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsToolsTest {
    @Test
    public void unitIdsKeepTheirSlashes() {
        // The whole key, slashes included, is the unit id, and 1.25 is the float eCPM; formats not
        // given stay null rather than empty.
        AdsData data = AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Open, "{\"ca-app-pub-1/22/333\": 1.25}");
        AdsUnitsData unit = data.GetOpen_UnitIds()[0];
        assertEquals("ca-app-pub-1/22/333", unit.adUnitsId);
        assertEquals(1.25f, unit.ecpm, 0f);
        assertEquals(AdsType.AdMob, unit.adsType);
        assertNull(data.GetReward_UnitIds());
    }

    @Test
    public void badJsonGivesNoDataAndANonNumericEcpmEndsTheList() {
        // Text that is not a JSON object and an empty object both give null.
        assertNull(AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Reward, "open#{"));
        assertNull(AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Reward, "{}"));
        // Reading stops at the first non-numeric value: a is kept, b ends the list and c is lost
        // though numeric, which relies on the keys being read in written order.
        AdsData data = AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Reward, "{\"a\": 1.0, \"b\": \"high\", \"c\": 2.0}");
        assertEquals(1, data.GetReward_UnitIds().length);
        assertEquals("a", data.GetReward_UnitIds()[0].adUnitsId);
    }

    @Test
    public void networkIdsAreRequiredAndStored() {
        // An empty Unity game id or an empty Mtg app key gives null.
        assertNull(AdsTools.GetAdsData(AdsType.Unity, "", AdsUnitsType.Reward, "{\"u\": 1.0}"));
        assertNull(AdsTools.GetAdsData(AdsType.Mtg, "app", "", AdsUnitsType.Reward, "{\"m\": 1.0}"));
        AdsData mtg = AdsTools.GetAdsData(AdsType.Mtg, "app", "key", AdsUnitsType.Inter, "{\"m\": 1.0}");
        assertEquals("app", mtg.basicDataMap.get(AdsBasicDataType.AdsId));
        assertEquals("key", mtg.GetAppKey());
    }
}
