package app.admob;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {

    private AdManager manager;

    InterstitialAdListener(AdManager ad) {
        super();
        this.manager = ad;
    }

    @Override
    public final void onAdClosed() {
        // An interstitial is shown only once, so the next one is loaded as soon as it closes.
        manager.loadInterstitial();
    }
}
