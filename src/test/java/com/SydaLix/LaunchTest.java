/*
 * After a launch with an install referrer set, checks three things. MainActivity shows a splash
 * image as the only child of the Unity frame. AppLovin is initialised. Unity has already been told
 * that an open ad is ready and that the user type is 1. Launch itself runs the looper, so these
 * messages are already in the Unity log when they are read.
 */
package com.SydaLix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.adsone.AdsMgr;
import com.android.adsone.allenum.AdsUnitsType;
import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void launchShowsSplashStartsAdsAndReadsReferrer() {
        System.setProperty("install.referrer", "utm_source=apps.instagram.com&utm_medium=social");
        MainActivity activity = TestHost.Launch().get();

        FrameLayout frame = activity.getUnityPlayer().getFrameLayout();
        assertEquals(1, frame.getChildCount());
        assertNotNull(((ImageView) frame.getChildAt(0)).getBackground());

        assertTrue(AppLovinSdk.getInstance(activity).isInitialized());
        assertTrue(TestHost.Unity().contains("PlatformToUnity.ReadyOpenAd(1)"));
        assertTrue(TestHost.Unity().contains("PlatformToUnity.UserType(1)"));

        // The remote config fails here, so AdMob starts on the bundled unit lists.
        TestHost.Await(() -> AdsMgr.getInstance().IsReadyRewardedAd());
        assertEquals("ca-app-pub-0000000000000000/1000000001",
                AdsMgr.getInstance().GetLoadedAdMaxRevenueData(AdsUnitsType.Reward).adUnitsId);
    }
}
