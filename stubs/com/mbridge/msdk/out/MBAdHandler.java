// Shared part of the Mintegral ad handler stand-ins (not an SDK class). A unit loads when its id is
// non-empty; showing what is not loaded, or showing it a second time, fails. Every callback is posted
// to the main looper.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;

public abstract class MBAdHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final MBridgeIds ids;
    private final String unitId;
    private boolean ready;

    protected MBAdHandler(String placementId, String unitId) {
        this.ids = new MBridgeIds(placementId, unitId);
        this.unitId = unitId;
    }

    protected abstract void Loaded();

    protected abstract void LoadFailed(String message);

    protected abstract void Shown();

    protected abstract void ShowFailed(String message);

    public void load() {
        handler.post(() -> {
            if (unitId == null || unitId.isEmpty()) {
                LoadFailed("no fill");
            } else {
                ready = true;
                Loaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            handler.post(() -> ShowFailed("not ready"));
            return;
        }
        ready = false;
        handler.post(this::Shown);
    }
}
