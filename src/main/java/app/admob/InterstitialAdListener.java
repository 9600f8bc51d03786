/*
 * Starts loading a new interstitial whenever one is closed, so the next showInterstitial call
 * finds one ready.
 */
package app.admob;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {

    private AdManager manager;

    InterstitialAdListener(AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onAdClosed() {
        manager.loadInterstitial();
    }
}
