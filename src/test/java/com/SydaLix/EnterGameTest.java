/*
 * For a user made type 1 by the referrer set first, checks how open ads are spread. EnterGame
 * shows the best AdMob open unit. Further plays take the next AdMob unit and then MAX. Each return
 * to the foreground shows the best unit again once it has reloaded.
 */
package com.SydaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.SydaLix.Event.AllEvent;
import com.android.adsone.AdsMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EnterGameTest {
    private static final String ADMOB_OPEN = "Qin AdmobAdsMgr Open";

    /**
     * Matches on the start of the message, since the show line goes on past the unit id.
     */
    private static long Shown(String unit) {
        return TestHost.Logs(ADMOB_OPEN).stream().filter(m -> m.startsWith("Show adUnitsId:" + unit)).count();
    }

    @Test
    public void enterGameShowsOpenAdAndTypeOneGetsOneOnEachReturn() {
        System.setProperty("install.referrer", "utm_source=apps.facebook.com");
        ActivityController<MainActivity> controller = TestHost.Launch();
        TestHost.Await(() -> AdsMgr.getInstance().IsReadyOpenAd());
        TestHost.Idle();

        AllEvent.getInstance().EnterGame();
        // One open ad, the best AdMob unit, shown for user type 1 by the foreground observer.
        assertEquals(1, Shown("ca-app-pub-0000000000000000/3000000001"));
        assertEquals(0, Shown("ca-app-pub-0000000000000000/3000000002"));
        // The next takes the other AdMob unit; with no AdMob open ad left, MAX plays.
        assertTrue(AllEvent.getInstance().PlayOpenAd());
        assertTrue(AllEvent.getInstance().PlayOpenAd());
        // Idling lets the MAX ad's display callback run, so its log line exists before it is
        // looked for.
        TestHost.Idle();
        assertEquals(1, Shown("ca-app-pub-0000000000000000/3000000002"));
        assertTrue(TestHost.Logs("AdMgr_ExampleAppOpenManager").stream().anyMatch(m -> m.startsWith("OpenAd 在显示的广告上")));

        controller.pause().stop();
        TestHost.Idle();
        controller.start().resume();
        // No idle after resume, yet the count must already read 2, so the show happens during
        // resume itself.
        assertEquals(2, Shown("ca-app-pub-0000000000000000/3000000001"));
    }
}
