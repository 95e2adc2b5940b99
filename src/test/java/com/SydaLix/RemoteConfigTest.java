/*
 * Feeds the remote config request a reply through TestHost's local server and checks the ad units
 * AdMob loads from it. A reply is made of lines, each a type, '#', and a JSON object of unit ids
 * to values. With all three lines and status 200, every type loads its remote unit, and the reward
 * object is saved unchanged under "AdmobReward". Replies with fewer lines, or with a failing
 * status, leave the saved value as it was.
 */
package com.SydaLix;

import static org.junit.Assert.assertEquals;

import com.SydaLix.Mgr.QinAdsMgr;
import com.android.adsone.AdsMgr;
import com.android.adsone.allenum.AdsUnitsType;
import com.android.common.Tools.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private static final String REWARD = "{\"ca-app-pub-9/remote-reward\": 4.0}";

    @Test
    public void threeLineReplyIsStoredAndUsedAndShorterOrFailedRepliesKeepIt() {
        // Lines may end with "\r\n" or "\n", and a trailing newline is allowed.
        TestHost.ServeConfig(200, "open#{\"ca-app-pub-9/remote-open\": 1.0}\r\nreward#" + REWARD
                + "\ninter#{\"ca-app-pub-9/remote-inter\": 2.0}\n");
        MainActivity activity = TestHost.Launch().get();

        TestHost.Await(() -> AdsMgr.getInstance().IsReadyRewardedAd() && AdsMgr.getInstance().IsReadyOpenAd()
                && AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Inter) != null);
        assertEquals("ca-app-pub-9/remote-reward", AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Reward).adUnitsId);
        assertEquals("ca-app-pub-9/remote-open", AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Open).adUnitsId);
        assertEquals("ca-app-pub-9/remote-inter", AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Inter).adUnitsId);
        assertEquals(REWARD, Preference.getInstance().GetString("AdmobReward", ""));

        String[][] replies = {{"200", "open#{\"x\": 1.0}\nreward#{\"y\": 1.0}"}, {"500", "open#{}\nreward#{}\ninter#{}"}};
        for (String[] reply : replies) {
            TestHost.ServeConfig(Integer.parseInt(reply[0]), reply[1]);
            // The HttpClient log count is taken before Init, so the wait below ends only when this
            // request has finished.
            int logs = TestHost.Logs("HttpClient").size();
            QinAdsMgr.getInstance().Init(activity);
            TestHost.Await(() -> TestHost.Logs("HttpClient").size() > logs);
            // The log line is written before the answer is posted to the main looper, so one more
            // idle lets the answer be handled.
            TestHost.Idle();
            assertEquals(REWARD, Preference.getInstance().GetString("AdmobReward", ""));
        }
    }
}
