// Stand-in for an ad served through AppLovin MAX (com.applovin.mediation.MaxAd). Every stand-in ad
// reports the same small revenue.
package com.applovin.mediation;

public class MaxAd {
    public static final double REVENUE = 0.0123;
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public double getRevenue() {
        return REVENUE;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Fixed; the SDK names the serving network.
     */
    public String getNetworkName() {
        return "AppLovin";
    }
}
