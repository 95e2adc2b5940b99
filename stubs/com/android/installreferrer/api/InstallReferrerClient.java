// Stand-in for the Play Store install referrer client (com.android.installreferrer.api.InstallReferrerClient);
// the store is not rebuilt. The referrer is the system property install.referrer: the connection answers
// OK when it is set and SERVICE_UNAVAILABLE when not, as on a device without the store. The answer is
// posted to the main looper.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

public class InstallReferrerClient {
    public static final String PROPERTY = "install.referrer";
    private String referrer;

    public static final class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public void startConnection(InstallReferrerStateListener listener) {
        referrer = System.getProperty(PROPERTY);
        // Only OK or SERVICE_UNAVAILABLE is ever sent, and onInstallReferrerServiceDisconnected
        // never is; the library has more codes, such as FEATURE_NOT_SUPPORTED.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInstallReferrerSetupFinished(
                referrer != null ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE));
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        if (referrer == null)
            throw new RemoteException("not connected");
        return new ReferrerDetails(referrer);
    }

    public void endConnection() {
        referrer = null;
    }
}
