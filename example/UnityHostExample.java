/*
 * Drives the app under Robolectric the way Android and the game would, and prints results instead
 * of asserting them. The printed field is a cursor into the UnityPlayer-tagged log. Each Run call
 * first drains the main looper, so posted work and callbacks happen, and then prints only the
 * messages that arrived since the previous call. The test waits for the ad networks, then makes
 * the game's calls in order: enter Unity, enter the game, rewarded and interstitial plays, device
 * calls, and a trip to the background and back.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.SydaLix.Event.AllEvent;
import com.SydaLix.MainActivity;
import com.SydaLix.Mgr.QinAdsMgr;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/**
 * Does the Unity engine's part: starts MainActivity as Android does, then calls AllEvent as the game's
 * scripts do and prints what each call returns and every message the game receives.
 * Run: mvn test -Dtest=UnityHostExample [-Dinstall.referrer=...]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    /**
     * Count of UnityPlayer log entries already printed; it only grows, so no message is printed
     * twice.
     */
    private int printed;

    private void Run() {
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        for (; printed < logs.size(); printed++)
            System.out.println("Unity received: " + logs.get(printed).msg);
    }

    @Test
    public void run() throws InterruptedException {
        // Android creates the app's content providers at process start; Robolectric only on demand.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        System.out.println("splash shown: " + (controller.get().getUnityPlayer().getFrameLayout().getChildCount() > 0));
        // AdMob starts once the remote config request has answered or failed.
        for (int i = 0; i < 3000 && !QinAdsMgr.getInstance().IsGetAdsNetWork(); i++) {
            // At most 3000 rounds of 10 ms, about 30 seconds; each round calls Run so the
            // request's answer, handed to the main looper, can be handled.
            Thread.sleep(10);
            Run();
        }
        System.out.println("AdMob units loaded: " + QinAdsMgr.getInstance().IsGetAdsNetWork());

        AllEvent.getInstance().EnterUnity();
        Run();
        // Printed again after EnterUnity so it can be compared with the first splash line.
        System.out.println("splash shown: " + (controller.get().getUnityPlayer().getFrameLayout().getChildCount() > 0));
        AllEvent.getInstance().EnterGame();
        Run();
        System.out.println("IsReadyRewardedAd: " + AllEvent.getInstance().IsReadyRewardedAd());
        System.out.println("PlayRewardedAd: " + AllEvent.getInstance().PlayRewardedAd(""));
        Run();
        System.out.println("PlayInterstitialAd: " + AllEvent.getInstance().PlayInterstitialAd(""));
        Run();
        System.out.println("GetCountryCode: " + AllEvent.getInstance().GetCountryCode());
        AllEvent.getInstance().Vibrate(200);
        AllEvent.getInstance().Log_Upload("example_log");
        System.out.println("to the background and back");
        controller.pause().stop();
        Run();
        controller.start().resume();
        Run();
    }
}
