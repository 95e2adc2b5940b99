// Stand-in for Mintegral's rewarded video handler (com.mbridge.msdk.out.MBRewardVideoHandler): a shown
// video plays show, complete and a completed close.
package com.mbridge.msdk.out;

import android.content.Context;

public class MBRewardVideoHandler extends MBAdHandler {
    private RewardVideoListener listener;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        super(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void Loaded() {
        listener.onLoadSuccess(ids);
        listener.onVideoLoadSuccess(ids);
    }

    @Override
    protected void LoadFailed(String message) {
        listener.onVideoLoadFail(ids, message);
    }

    @Override
    protected void Shown() {
        listener.onAdShow(ids);
        listener.onVideoComplete(ids);
        // Every show ends as a completed view here, so no skipped close is ever reported, and
        // clicks and end cards never fire.
        listener.onAdClose(ids, new RewardInfo(true));
    }

    @Override
    protected void ShowFailed(String message) {
        listener.onShowFail(ids, message);
    }
}
