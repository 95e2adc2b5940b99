/*
 * Under a German default locale, where decimals use a comma, plays one MAX open, rewarded and
 * interstitial ad, each with no callback. It expects the revenue lines under "AndroidMgr" in that
 * order, each with "0.01" written with a dot.
 */
package com.SydaLix;

import static org.junit.Assert.assertEquals;

import com.android.ads.AdsMaxMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class RevenueTest {
    @Test
    public void eachMaxAdDisplayedLogsItsRevenueWithADotInEveryLocale() {
        Locale.setDefault(Locale.GERMANY);
        TestHost.Launch();

        AdsMaxMgr.getInstance().PlayOpenAd(null);
        AdsMaxMgr.getInstance().PlayRewardAd(null);
        AdsMaxMgr.getInstance().PlayInterAd(null);
        TestHost.Idle();

        List<String> revenue = TestHost.Logs("AndroidMgr").stream().filter(m -> m.contains("revenue_")).collect(Collectors.toList());
        assertEquals(List.of("OpenAdReady_revenue_AppOpen_0.01", "OpenAdReady_revenue_Reward_0.01",
                "OpenAdReady_revenue_Inter_0.01"), revenue);
    }
}
