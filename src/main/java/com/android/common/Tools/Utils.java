/*
 * Device helpers that read the Context held by CommonMgr, so CommonMgr.Init must come first:
 * whether the app is debuggable, vibration, and a country code.
 */
package com.android.common.Tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.android.common.CommonMgr;

import java.util.Locale;

public class Utils {
    private static Utils instance;

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    Context GetContext() {
        return CommonMgr.getInstance().GetContext();
    }

    /**
     * True when the FLAG_DEBUGGABLE bit is set in the application's flags, which are read again on
     * each call.
     */
    public boolean IsApkInDebug() {
        return (GetContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public void Vibrate(int millis) {
        Vibrator vibrator = (Vibrator) GetContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(millis);
    }

    /**
     * The SIM's country, else the locale's, in upper case.
     */
    public String getCountryZipCode() {
        TelephonyManager manager = (TelephonyManager) GetContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A null or empty SIM value falls back to the default locale's country: "fr" gives "FR",
        // and no SIM with Locale.CANADA gives "CA". Locale.ROOT makes the upper-casing the same in
        // every locale.
        String country = manager.getSimCountryIso();
        if (country == null || country.isEmpty())
            country = Locale.getDefault().getCountry();
        return country.toUpperCase(Locale.ROOT);
    }
}
