// Stand-in for Mintegral's interstitial handler (com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler).
// It loads when its unit id is non-empty; show plays show then close; showing what is not loaded fails.
// Callbacks are posted to the main looper.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MBridgeIds ids;
    private final String unitId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                listener.onResourceLoadFail(ids, "no fill");
                return;
            }
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            handler.post(() -> listener.onShowFail(ids, "not ready"));
            return;
        }
        ready = false;
        handler.post(() -> {
            listener.onAdShow(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
