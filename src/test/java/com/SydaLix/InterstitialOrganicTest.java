/*
 * Sets no referrer, so the user is not type 1. Interstitial requests then show the two AdMob
 * interstitial units, in either order since AdMobShown sorts, and then MAX. The looper must run
 * before the single MAX display line can be counted.
 */
package com.SydaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.SydaLix.Event.AllEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialOrganicTest {
    @Test
    public void otherUsersGetInterstitialsOnlyNeverTheOpenAd() {
        InterstitialTest.LaunchAndLoad();

        assertTrue(AllEvent.getInstance().PlayInterstitialAd(""));
        assertTrue(AllEvent.getInstance().PlayInterstitialAd(""));
        assertTrue(AllEvent.getInstance().PlayInterstitialAd("")); // MAX, though an AdMob open ad is loaded
        assertEquals(List.of("2000000001", "2000000002"), InterstitialTest.AdMobShown());
        TestHost.Idle();
        assertEquals(1, TestHost.Logs("AdMgr_AppLovin_InterstitialAd").stream().filter(m -> m.startsWith("插屏Ad 在显示的广告上")).count());
    }
}
