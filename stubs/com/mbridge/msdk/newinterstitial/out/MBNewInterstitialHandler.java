// Stand-in for Mintegral's interstitial handler (com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler):
// a shown interstitial plays show then close.
package com.mbridge.msdk.newinterstitial.out;

import android.content.Context;

import com.mbridge.msdk.out.MBAdHandler;
import com.mbridge.msdk.out.RewardInfo;

public class MBNewInterstitialHandler extends MBAdHandler {
    private NewInterstitialListener listener;

    public MBNewInterstitialHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    protected void Loaded() {
        listener.onLoadCampaignSuccess(ids);
        listener.onResourceLoadSuccess(ids);
    }

    @Override
    protected void LoadFailed(String message) {
        listener.onResourceLoadFail(ids, message);
    }

    @Override
    protected void Shown() {
        listener.onAdShow(ids);
        // Close follows show at once with a full view, and clicks, end cards and video completion
        // are never reported here.
        listener.onAdClose(ids, new RewardInfo(true));
    }

    @Override
    protected void ShowFailed(String message) {
        listener.onShowFail(ids, message);
    }
}
