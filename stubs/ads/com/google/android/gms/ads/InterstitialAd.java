// Stand-in for the ad SDK (com.google.android.gms.ads), which no registry here serves. It fetches
// no ad and has no ad screen: a load reports onAdLoaded later on the main thread, and show uses the
// loaded ad up and reports onAdClosed later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Like the banner, a load always succeeds and ignores the request and unit id, so
     * onAdFailedToLoad never comes, unlike the SDK.
     */
    public void loadAd(AdRequest request) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) adListener.onAdLoaded();
            }
        }, AdRequest.LOAD_MILLIS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only warns unless an ad has loaded.
     */
    public void show() {
        if (!loaded) {
            Log.w("InterstitialAd", "show() was called before the ad loaded");
            return;
        }
        loaded = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) adListener.onAdClosed();
            }
        });
    }
}
