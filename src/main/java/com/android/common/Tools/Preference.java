/*
 * A singleton over one SharedPreferences file named after the package. The file is fetched again
 * on every call through the Context in CommonMgr, so CommonMgr.Init must have run first. Getters
 * return the given default when the key is absent. Setters use apply, which updates the in-memory
 * values at once and writes to disk in the background.
 */
package com.android.common.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.common.CommonMgr;

/**
 * The app's SharedPreferences, so values last across launches. IsOnly marks are kept under their
 * own prefix, apart from the other keys.
 */
public class Preference {
    private static Preference instance;

    public static Preference getInstance() {
        if (instance == null) {
            instance = new Preference();
        }
        return instance;
    }

    SharedPreferences GetPreferences() {
        Context context = CommonMgr.getInstance().GetContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public String GetString(String key, String defValue) {
        return GetPreferences().getString(key, defValue);
    }

    public void SetString(String key, String value) {
        GetPreferences().edit().putString(key, value).apply();
    }

    public int GetInt(String key, int defValue) {
        return GetPreferences().getInt(key, defValue);
    }

    public void SetInt(String key, int value) {
        GetPreferences().edit().putInt(key, value).apply();
    }

    /**
     * Reads the mark stored as "Only_" + key, e.g. IsOnly("level_3") reads "Only_level_3"; it is
     * false until set, and cannot clash with a plain key of the same name.
     */
    public boolean IsOnly(String key) {
        return GetPreferences().getBoolean("Only_" + key, false);
    }

    public void IsOnly(String key, boolean value) {
        GetPreferences().edit().putBoolean("Only_" + key, value).apply();
    }
}
