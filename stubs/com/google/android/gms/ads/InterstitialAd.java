// Stand-in for Google Mobile Ads (not served here): an interstitial that never fills.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored, unlike the SDK, whose loadAd throws if no ID was set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** The listener is read when the failure is delivered, so one set after loadAd is told too. */
    public void loadAd(AdRequest request) {
        AdRequest.failLater(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (listener != null)
                    listener.onAdFailedToLoad(errorCode);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
