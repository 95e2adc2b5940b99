/*
 * Builds AdsData configurations from a JSON string that maps unit ids to eCPM values. Each
 * GetAdsData overload parses the JSON into a map, turns every entry into an AdsUnitsData tagged
 * with the network, and stores the array under a single unit type. The overloads differ only in
 * which settings go into the settings map: none, an id, or an id plus an app key. An overload
 * returns null when a required setting is empty or when no units were parsed.
 */
package com.android.adsone;

import android.util.Log;

import com.android.adsone.allenum.AdsBasicDataType;
import com.android.adsone.allenum.AdsType;
import com.android.adsone.allenum.AdsUnitsType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsTools {

    public static AdsData GetAdsData(AdsType adsType, AdsUnitsType adsUnitsType, String unitsJson) {
        Map<String, Float> units = GetUnits_Ecpm_Map(unitsJson);
        AdsUnitsData[] adsUnitsDatas = GetAdsUnitsData(units, adsType);
        if (adsUnitsDatas.length > 0) {
            Map<AdsBasicDataType, String> basicDataMap = new HashMap<>();
            Map<AdsUnitsType, AdsUnitsData[]> unitsDataMap = new HashMap<>();
            unitsDataMap.put(adsUnitsType, adsUnitsDatas);
            return new AdsData(adsType, basicDataMap, unitsDataMap);
        }
        return null;
    }

    public static AdsData GetAdsData(AdsType adsType, String appId, AdsUnitsType adsUnitsType, String unitsJson) {
        // An empty appId rejects the whole entry before any parsing happens.
        if (appId.length() <= 0) {
            return null;
        }
        Map<String, Float> units = GetUnits_Ecpm_Map(unitsJson);
        AdsUnitsData[] adsUnitsDatas = GetAdsUnitsData(units, adsType);
        if (adsUnitsDatas.length > 0) {
            Map<AdsBasicDataType, String> basicDataMap = new HashMap<>();
            basicDataMap.put(AdsBasicDataType.AdsId, appId);
            Map<AdsUnitsType, AdsUnitsData[]> unitsDataMap = new HashMap<>();
            unitsDataMap.put(adsUnitsType, adsUnitsDatas);
            return new AdsData(adsType, basicDataMap, unitsDataMap);
        }
        return null;
    }

    public static AdsData GetAdsData(AdsType adsType, String gameId, String appKey, AdsUnitsType adsUnitsType, String unitsJson) {
        // Both the game id and the app key must be non-empty; the first empty one makes this
        // return null.
        if (gameId.length() <= 0) {
            return null;
        }
        if (appKey.length() <= 0) {
            return null;
        }
        Map<String, Float> units = GetUnits_Ecpm_Map(unitsJson);
        AdsUnitsData[] adsUnitsDatas = GetAdsUnitsData(units, adsType);
        if (adsUnitsDatas.length > 0) {
            Map<AdsBasicDataType, String> basicDataMap = new HashMap<>();
            basicDataMap.put(AdsBasicDataType.AdsId, gameId);
            basicDataMap.put(AdsBasicDataType.AppKey, appKey);
            Map<AdsUnitsType, AdsUnitsData[]> unitsDataMap = new HashMap<>();
            unitsDataMap.put(adsUnitsType, adsUnitsDatas);
            return new AdsData(adsType, basicDataMap, unitsDataMap);
        }
        return null;
    }

    // Parses a JSON object of unit id -> eCPM; "/" in unit ids is swapped for "*" while parsing and restored afterwards.
    static Map<String, Float> GetUnits_Ecpm_Map(String jsonValue) {
        Map<String, Float> unitsMap = new HashMap<>();
        try {
            // Example: {"a/b": 2.5} becomes {"a*b": 2.5}, is parsed, and the key is turned back
            // into "a/b" below. The replacement covers the whole string, values included, and an
            // id that already held "*" comes back with "/" instead.
            if (jsonValue.contains("/")) {
                jsonValue = jsonValue.replaceAll("/", "*");
            }
            Log.i("AdsMgr_GetUnits_Ecpm_Map", "1_: " + jsonValue);
            JSONObject jsonObject = new JSONObject(jsonValue);
            Log.i("AdsMgr_GetUnits_Ecpm_Map", "2_: ");
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Log.i("AdsMgr_GetUnits_Ecpm_Map", "3_: " + key);
                // getDouble is narrowed to float; a value that is not a number throws
                // JSONException, which ends parsing.
                float ecpm = (float) jsonObject.getDouble(key);
                Log.i("AdsMgr_GetUnits_Ecpm_Map", "4_: " + ecpm);
                if (key.contains("*")) {
                    key = key.replace("*", "/");
                    Log.i("AdsMgr_GetUnits_Ecpm_Map", "5_: " + key);
                }
                unitsMap.put(key, ecpm);
            }

        } catch (JSONException e) {
            // Entries read before the error stay in the map, so a partly malformed value list
            // yields a partial result and invalid JSON yields an empty one.
            Log.e("SampleAdsMgr", "error: " + e);
            return unitsMap;
        }

        return unitsMap;
    }

    static AdsUnitsData[] GetAdsUnitsData(Map<String, Float> unitsMap, AdsType adsType) {
        // The array order follows HashMap iteration, not the order of keys in the JSON.
        AdsUnitsData[] adsUnitsDatas = new AdsUnitsData[unitsMap.size()];
        int index = 0;
        for (Map.Entry<String, Float> entry : unitsMap.entrySet()) {
            adsUnitsDatas[index] = new AdsUnitsData(entry.getKey(), entry.getValue(), adsType);
            index += 1;
        }
        return adsUnitsDatas;
    }

}
