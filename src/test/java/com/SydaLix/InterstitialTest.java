/*
 * For a type 1 user, each interstitial request shows whichever loaded AdMob unit, interstitial or
 * open, has the higher value. MAX is used only once AdMob has none left, and a request with
 * nothing loaded returns false. The static helpers are shared with InterstitialOrganicTest: one
 * starts the app and waits for both ad types, the other reads from the log which AdMob units were
 * shown.
 */
package com.SydaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.SydaLix.Event.AllEvent;
import com.android.adsone.AdsMgr;
import com.android.adsone.allenum.AdsUnitsType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    /** AdMob inter and open units shown so far, sorted: the ten digits that end each unit id. */
    static List<String> AdMobShown() {
        List<String> shown = new ArrayList<>();
        for (String tag : new String[]{"Qin AdmobAdsMgr Inter", "Qin AdmobAdsMgr Open"})
            for (String m : TestHost.Logs(tag))
                if (m.startsWith("Show adUnitsId:"))
                    shown.add(m.substring(m.lastIndexOf('/') + 1, m.lastIndexOf('/') + 11));
        // A null comparator sorts in natural order, so the result does not depend on which tag's
        // lines were read first.
        shown.sort(null);
        return shown;
    }

    static void LaunchAndLoad() {
        TestHost.Launch();
        // Waits until an AdMob open ad and an interstitial unit are both loaded, then runs the
        // looper once more for callbacks posted meanwhile.
        TestHost.Await(() -> AdsMgr.getInstance().IsReadyOpenAd()
                && AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Inter) != null);
        TestHost.Idle();
    }

    @Test
    public void typeOneGetsTheHigherOfInterAndOpenThenOpenThenMax() {
        System.setProperty("install.referrer", "utm_source=kelvar&utm_content=c1");
        LaunchAndLoad();

        assertTrue(AllEvent.getInstance().PlayInterstitialAd("")); // inter 2.0 over open 1.5
        assertEquals(List.of("2000000001"), AdMobShown());
        assertTrue(AllEvent.getInstance().PlayInterstitialAd("")); // open 1.5 over inter 0.8
        assertEquals(List.of("2000000001", "3000000001"), AdMobShown());
        assertTrue(AllEvent.getInstance().PlayInterstitialAd("")); // inter 0.8 over open 0.6
        assertTrue(AllEvent.getInstance().PlayInterstitialAd("")); // no inter: open 0.6
        assertEquals(List.of("2000000001", "2000000002", "3000000001", "3000000002"), AdMobShown());
        assertTrue(AllEvent.getInstance().PlayInterstitialAd("")); // no AdMob ad: MAX
        assertFalse(AllEvent.getInstance().PlayInterstitialAd(""));
        TestHost.Idle();
        assertEquals(1, TestHost.Logs("AdMgr_AppLovin_InterstitialAd").stream().filter(m -> m.startsWith("插屏Ad 在显示的广告上")).count());
    }
}
