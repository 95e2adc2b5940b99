/*
 * Checks how ReferrerHelper sorts an install referrer string into user type 1 or -1, and that it
 * reports the type through the function callback given to CommonMgr.Init as "UserType:" plus the
 * number.
 */
package com.android.common.Tools;

import static org.junit.Assert.assertEquals;

import com.android.common.CommonMgr;
import com.android.common.Interface.LogCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReferrerHelperTest {
    /**
     * Collects every fun:arg pair the helper sends through the callback, newest last.
     */
    private final List<String> unity = new ArrayList<>();
    private final ReferrerHelper helper = ReferrerHelper.getInstance();

    @Before
    public void setUp() {
        // Logging is not under test, so every log call is dropped.
        LogCallBack logs = new LogCallBack() {
            public void Log(String s) {
            }

            public void LogTestOnly(String s) {
            }

            public void Log(String key, String value) {
            }
        };
        CommonMgr.getInstance().Init(RuntimeEnvironment.getApplication(), logs, (fun, arg) -> unity.add(fun + ":" + arg));
    }

    private int TypeOf(String referrer) {
        // The helper comes from getInstance and keeps its type between calls, and SendReferrer
        // never replaces a type of 1, so each check starts again from 0.
        helper.SetUserType(0);
        helper.SendReferrer(referrer);
        return helper.GetUserType();
    }

    @Test
    public void referrerSourcesGiveUserType() {
        assertEquals(1, TypeOf("utm_source=apps.facebook.com&utm_medium=paid"));
        assertEquals(1, TypeOf("utm_medium=x&utm_source=apps.instagram.com"));
        assertEquals(1, TypeOf("utm_source=kelvar_net&utm_content=c7"));
        // A gclid of 21 characters counts as type 1, while the same referrer with a 20-character
        // gclid gives -1.
        assertEquals(1, TypeOf("utm_source=main&gclid=abcdefghijklmnopqrstu"));
        assertEquals(-1, TypeOf("utm_source=main&gclid=abcdefghijklmnopqrst"));
        assertEquals(-1, TypeOf("utm_source=google-play&utm_medium=organic"));
        assertEquals(-1, TypeOf("not a referrer"));
        assertEquals("UserType:-1", unity.get(unity.size() - 1));
    }

    @Test
    public void typeOneIsFinal() {
        assertEquals(-1, TypeOf("utm_source=main"));
        helper.SendReferrer("utm_source=apps.facebook.com");
        assertEquals(1, helper.GetUserType());
        helper.SendReferrer("utm_source=main");
        assertEquals(1, helper.GetUserType());
        assertEquals("UserType:1", unity.get(unity.size() - 1));
    }
}
