// Stand-in for Facebook Audience Network's InterstitialAd: no ad server is reachable here, so every
// load ends in onError, as a network with no ad to give answers.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public void show() {
    }

    public void destroy() {
        listener = null;
    }
}
