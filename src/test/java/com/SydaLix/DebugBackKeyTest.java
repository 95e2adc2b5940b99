/*
 * Checks that in a debuggable build only a fresh back press opens the mediation debugger. The flag
 * is set on the application before MainActivity starts. Then a back press, a repeat of it with
 * repeat count 1 made by changeTimeRepeat, and a volume key all go to onKeyDown, and exactly one
 * entry must appear under the AppLovinSdk tag.
 */
package com.SydaLix;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.view.KeyEvent;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugBackKeyTest {
    @Test
    public void firstBackPressInDebugBuildOpensMediationDebugger() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        MainActivity activity = TestHost.Launch().get();

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        KeyEvent repeat = KeyEvent.changeTimeRepeat(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), 0, 1);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, repeat);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(1, TestHost.Logs(AppLovinSdk.TAG).size());
    }
}
