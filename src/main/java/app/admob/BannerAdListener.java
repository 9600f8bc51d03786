/*
 * Records each banner load result in AdManager's static bannerLoaded flag and, after a success,
 * shows the popup if the banner is currently wanted.
 */
package app.admob;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {
    private AdManager manager;

    BannerAdListener(AdManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        AdManager.bannerLoaded = false;
    }

    @Override
    public final void onAdLoaded() {
        AdManager.bannerLoaded = true;
        if (AdManager.bannerVisible)
            manager.showBannerPopup();
    }
}
