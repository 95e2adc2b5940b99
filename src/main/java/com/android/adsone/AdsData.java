/*
 * Holds one ad network's configuration: its network type, string settings keyed by
 * AdsBasicDataType, and unit arrays keyed by AdsUnitsType. The getters return an empty string for
 * an absent setting and null for an absent unit array, and they treat a null map the same as a
 * missing key.
 */
package com.android.adsone;

import com.android.adsone.allenum.AdsBasicDataType;
import com.android.adsone.allenum.AdsType;
import com.android.adsone.allenum.AdsUnitsType;

import java.util.Map;

public class AdsData {

    public AdsType adsType;
    /**
     * AdsMgr.Init reads this map without a null check when filtering Unity and Mtg entries, so it
     * must be non-null for those networks.
     */
    public Map<AdsBasicDataType, String> basicDataMap;
    public Map<AdsUnitsType, AdsUnitsData[]> unitsMap;

    public AdsData(AdsType adsType, Map<AdsBasicDataType, String> basicDataMap, Map<AdsUnitsType, AdsUnitsData[]> unitsMap) {
        this.adsType = adsType;
        this.basicDataMap = basicDataMap;
        this.unitsMap = unitsMap;
    }

    public String GetAdsId() {
        // AdsMgr uses this value as the game id of a Unity entry or the app id of an Mtg entry.
        if (basicDataMap != null && basicDataMap.containsKey(AdsBasicDataType.AdsId)) {
            return basicDataMap.get(AdsBasicDataType.AdsId);
        }
        return "";
    }

    public AdsUnitsData[] GetInter_UnitIds() {
        // Callers must check for null here; an empty array is returned exactly as stored.
        if (unitsMap != null && unitsMap.containsKey(AdsUnitsType.Inter)) {
            return unitsMap.get(AdsUnitsType.Inter);
        }
        return null;
    }

    public AdsUnitsData[] GetReward_UnitIds() {
        if (unitsMap != null && unitsMap.containsKey(AdsUnitsType.Reward)) {
            return unitsMap.get(AdsUnitsType.Reward);
        }
        return null;
    }

    public AdsUnitsData[] GetOpen_UnitIds() {
        if (unitsMap != null && unitsMap.containsKey(AdsUnitsType.Open)) {
            return unitsMap.get(AdsUnitsType.Open);
        }
        return null;
    }

    public String GetAdPlacementId() {
        if (basicDataMap != null && basicDataMap.containsKey(AdsBasicDataType.AdPlacementId)) {
            return basicDataMap.get(AdsBasicDataType.AdPlacementId);
        }
        return "";
    }

    public String GetAppKey() {
        if (basicDataMap != null && basicDataMap.containsKey(AdsBasicDataType.AppKey)) {
            return basicDataMap.get(AdsBasicDataType.AppKey);
        }
        return "";
    }

}
