// Stand-in for AppLovin MAX's reward (com.applovin.mediation.MaxReward).
package com.applovin.mediation;

public class MaxReward {
    /**
     * Fixed here; the SDK reports the configured reward.
     */
    public int getAmount() {
        return 1;
    }

    public String getLabel() {
        return "reward";
    }
}
