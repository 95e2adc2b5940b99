// Shared part of the Mintegral ad handler stand-ins (not an SDK class). A unit loads when its id is
// non-empty and a loaded ad expires after an hour; showing what is not ready, or showing it a second
// time, fails. Every callback is posted to the main looper.
package com.mbridge.msdk.out;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class MBAdHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected final MBridgeIds ids;
    private final String unitId;
    private boolean ready;
    private long loadedAt;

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
                loadedAt = SystemClock.uptimeMillis();
                Loaded();
            }
        });
    }

    public boolean isReady() {
        return ready && SystemClock.uptimeMillis() - loadedAt < 60 * 60 * 1000;
    }

    public void show() {
        if (!isReady()) {
            handler.post(() -> ShowFailed("not ready"));
            return;
        }
        ready = false;
        handler.post(this::Shown);
    }
}
