/*
 * Covers the device calls AllEvent exposes, checked against Robolectric shadows, in a build whose
 * debuggable flag is left unset.
 */
package com.SydaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.SydaLix.Event.AllEvent;
import com.android.common.Tools.Preference;
import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    @Test
    public void vibrateCountryCodeLogOnlyAndNoDebuggerInRelease() {
        MainActivity activity = TestHost.Launch().get();

        AllEvent.getInstance().Vibrate(150);
        // The shadow vibrator records the last duration asked for, so 150 in means 150 out.
        assertEquals(150, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimCountryIso("fr");
        assertEquals("FR", AllEvent.getInstance().GetCountryCode());
        // With the SIM country emptied, GetCountryCode must use the default locale instead.
        shadowOf(telephony).setSimCountryIso("");
        Locale.setDefault(Locale.CANADA);
        assertEquals("CA", AllEvent.getInstance().GetCountryCode());

        AllEvent.getInstance().Log_Upload("level_3");
        // Log_Upload leaves the once-only mark for the name unset; LogOnly_Upload sets it, stored
        // as "Only_level_3".
        assertFalse(Preference.getInstance().IsOnly("level_3"));
        AllEvent.getInstance().LogOnly_Upload("level_3");
        assertTrue(Preference.getInstance().IsOnly("level_3"));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Without the debuggable flag, a back press writes nothing under the AppLovinSdk tag.
        assertTrue(TestHost.Logs(AppLovinSdk.TAG).isEmpty());
    }
}
