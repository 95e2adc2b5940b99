/*
 * Checks that EnterUnity removes the splash from the Unity frame and keeps a count of distinct
 * play days. Each call compares today, from AndroidMgr.GetNowDayTime, with "Time_LastEnterGame".
 * Only on a new day does EnterGameDayCount go up and the once-only mark "GameDay_" plus the new
 * count get set.
 */
package com.SydaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.SydaLix.Event.AllEvent;
import com.SydaLix.Mgr.AndroidMgr;
import com.android.common.Tools.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterUnityTest {
    @Test
    public void enterUnityRemovesSplashAndCountsEachDayOnce() {
        MainActivity activity = TestHost.Launch().get();

        AllEvent.getInstance().EnterUnity();
        TestHost.Idle();
        assertEquals(0, activity.getUnityPlayer().getFrameLayout().getChildCount());
        assertEquals(AndroidMgr.getInstance().GetNowDayTime(), Preference.getInstance().GetString("Time_LastEnterGame", ""));
        assertEquals(1, Preference.getInstance().GetInt("EnterGameDayCount", 0));
        assertTrue(Preference.getInstance().IsOnly("GameDay_1"));

        AllEvent.getInstance().EnterUnity();
        assertEquals(1, Preference.getInstance().GetInt("EnterGameDayCount", 0));
        assertFalse(Preference.getInstance().IsOnly("GameDay_2"));

        // The last play day was another day.
        Preference.getInstance().SetString("Time_LastEnterGame", "2000-01-01");
        // With the stored day set to an earlier one, this call counts as the second play day.
        AllEvent.getInstance().EnterUnity();
        assertEquals(2, Preference.getInstance().GetInt("EnterGameDayCount", 0));
        assertTrue(Preference.getInstance().IsOnly("GameDay_2"));
    }
}
