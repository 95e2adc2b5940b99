/*
 * Configures and plays AdMob units through the adsone AdsMgr, and is created lazily as a single
 * shared instance. Init fetches a remote text file of unit configs and stores any recognised lines
 * in Preference. It then calls InitAd whether or not the fetch succeeded. InitAd prefers the
 * stored values and falls back to JSON bundled in string resources. Play and readiness calls go
 * straight to AdsMgr, except interstitials for user type 1, which may be swapped for an open ad
 * with a higher eCPM.
 */
package com.SydaLix.Mgr;

import android.app.Activity;

import com.Zalroren.ResMgr;
import com.android.adsone.AdsCallBack;
import com.android.adsone.AdsData;
import com.android.adsone.AdsMgr;
import com.android.adsone.AdsTools;
import com.android.adsone.AdsUnitsData;
import com.android.adsone.allenum.AdsType;
import com.android.adsone.allenum.AdsUnitsType;
import com.android.common.Interface.CallBack;
import com.android.common.Tools.HttpClient;
import com.android.common.Tools.Preference;
import com.android.common.Tools.ReferrerHelper;

import java.util.ArrayList;

public class QinAdsMgr {
    private static QinAdsMgr instance;
    Activity activity;

    public static QinAdsMgr getInstance() {
        if (instance == null)
            instance = new QinAdsMgr();
        return instance;
    }

    public void Init(Activity act) {
        activity = act;

        // Remote lines of the form "open#...", "reward#...", "inter#..." override the bundled unit configs
        HttpClient.getInstance().ToGet("https://ads-config.example/admobUnitId.txt", new CallBack() {
            @Override
            public void result(boolean isSuccess, String data) {
                if (isSuccess)
                {
                    String []group = data.split("\\r?\\n");
                    // A response with fewer than three lines is ignored as a whole, and earlier
                    // stored values stay in place.
                    if (group.length >= 3)
                    {
                        for (String g : group) {
                            // Lines are trimmed, then split on "#", and only the part after the
                            // first "#" is stored, so "open#a#b" stores "a"; unrecognised prefixes
                            // are skipped.
                            String []info = g.trim().split("#");
                            if (info.length >= 2)
                            {
                                if (info[0].equals("open"))
                                {
                                    Preference.getInstance().SetString("AdmobOpen", info[1]);
                                }
                                else if (info[0].equals("reward"))
                                {
                                    Preference.getInstance().SetString("AdmobReward", info[1]);
                                }
                                else if (info[0].equals("inter"))
                                {
                                    Preference.getInstance().SetString("AdmobInter", info[1]);
                                }
                            }
                        }
                    }
                }
                QinAdsMgr.this.InitAd();
            }
        });

    }

    void InitAd() {
        ArrayList<AdsData> cfgUnitList = new ArrayList<>();

        String openUnitJson = Preference.getInstance().GetString("AdmobOpen", "");
        String rewardUnitJson = Preference.getInstance().GetString("AdmobReward", "");
        String interUnitJson = Preference.getInstance().GetString("AdmobInter", "");
        // A stored value of length 0 or 1 counts as unset, so the bundled JSON is used instead.
        if (openUnitJson.length() <= 1)
            openUnitJson = ResMgr.getInstance().GetAdmob_Open_Units_Json();
        if (rewardUnitJson.length() <= 1)
            rewardUnitJson = ResMgr.getInstance().GetAdmob_Reward_Units_Json();
        if (interUnitJson.length() <= 1)
            interUnitJson = ResMgr.getInstance().GetAdmob_Inter_Units_Json();

        // A type whose config yields null from GetAdsData is left out of the list; the order added
        // is reward, inter, then open.
        AdsData rewardAdsData = AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Reward, rewardUnitJson);
        if (rewardAdsData != null)
            cfgUnitList.add(rewardAdsData);
        AdsData interAdsData = AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Inter, interUnitJson);
        if (interAdsData != null)
            cfgUnitList.add(interAdsData);
        AdsData openData = AdsTools.GetAdsData(AdsType.AdMob, AdsUnitsType.Open, openUnitJson);
        if (openData != null)
            cfgUnitList.add(openData);

        // Passed to AdsMgr.Init; callbacks for each play are supplied separately through
        // PlayRewardAd and the other play methods.
        rewardAdCallBack = new AdsCallBack() {
            @Override
            public void result(Boolean aBoolean) {

            }
        };
        AdsMgr.getInstance().SetTestMode(false);
        AdsMgr.getInstance().Init(activity, cfgUnitList, rewardAdCallBack);
    }

    public boolean IsReadyRewardedAd()
    {
        return AdsMgr.getInstance().IsReadyRewardedAd();
    }

    AdsCallBack rewardAdCallBack;

    public boolean PlayRewardAd(AdsCallBack back)
    {
        return AdsMgr.getInstance().PlayRewardAd(back);
    }
    /**
     * Example for user type 1: a loaded interstitial with eCPM 2.0 and an open ad with 3.5 plays
     * the open ad, equal values play the interstitial, and no loaded interstitial always tries the
     * open ad; other user types always get the interstitial.
     */
    public boolean PlayInterAd(AdsCallBack back)
    {
        if (ReferrerHelper.getInstance().GetUserType() == 1)
        {
            AdsUnitsData interData = AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Inter);
            AdsUnitsData openData = AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Open);

            if (interData == null)
                return AdsMgr.getInstance().PlayOpenAd(back);

            if(openData != null)
            {
                if (openData.ecpm > interData.ecpm)
                    return AdsMgr.getInstance().PlayOpenAd(back);
            }
        }

        return AdsMgr.getInstance().PlayInterAd(back);
    }
    public boolean PlayOpenAd(AdsCallBack back)
    {
        return AdsMgr.getInstance().PlayOpenAd(back);
    }

    public boolean IsGetAdsNetWork()
    {
        return AdsMgr.getInstance().IsGetAdsNetWork();
    }
}
