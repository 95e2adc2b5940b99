// Stand-in for Mintegral's SDK factory (com.mbridge.msdk.out.MBridgeSDKFactory).
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public class MBridgeSDKFactory {
    private static MBridgeSDK sdk;

    public static MBridgeSDK getMBridgeSDK() {
        if (sdk == null)
            sdk = new MBridgeSDK();
        return sdk;
    }
}
