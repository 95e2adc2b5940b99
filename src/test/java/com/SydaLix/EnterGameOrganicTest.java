/*
 * Sets no install referrer itself. It waits for an AdMob open ad to load, enters the game, then
 * sends the app to the background and back. Exactly one open ad show may be logged: the one from
 * EnterGame, so the return to the foreground adds none.
 */
package com.SydaLix;

import static org.junit.Assert.assertEquals;

import com.SydaLix.Event.AllEvent;
import com.android.adsone.AdsMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EnterGameOrganicTest {
    @Test
    public void otherUsersGetNoOpenAdOnReturningToForeground() {
        ActivityController<MainActivity> controller = TestHost.Launch();
        TestHost.Await(() -> AdsMgr.getInstance().IsReadyOpenAd());
        TestHost.Idle();

        AllEvent.getInstance().EnterGame();
        controller.pause().stop();
        TestHost.Idle();
        controller.start().resume();
        TestHost.Idle();
        assertEquals(1, TestHost.Logs("Qin AdmobAdsMgr Open").stream().filter(m -> m.startsWith("Show adUnitsId:")).count());
    }
}
