/*
 * Shows an AdMob banner in a popup pinned to the bottom of a native activity and keeps one
 * interstitial that reloads after each close. The expected order is configure, then initAds, then
 * showBanner, hideBanner and showInterstitial, with destroy last and pause and resume following
 * the activity. Unit ids, setup flags and the banner's requested visibility, load state and
 * gravity are static, so they are shared by every instance and read directly by the listener and
 * runnable classes. The banner appears once it has both loaded and been requested, whichever of
 * the two comes last.
 */
package app.admob;

import android.app.NativeActivity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public final class AdManager {

    /**
     * Set by configure and cleared by destroy; initAds logs an error and returns while it is
     * false.
     */
    private static boolean initialized = false;
    private static boolean started = false;
    private static String bannerUnitId = "";
    private static String interstitialUnitId = "";
    private static String testDeviceId = "";
    private static boolean testMode = false;

    private AdView bannerView;
    private InterstitialAd interstitialAd;

    public static void setTestDeviceId(String deviceId) {
        testDeviceId = deviceId;
    }

    /**
     * A non-empty test device id adds it and the emulator as test devices; both branches mark
     * requests as not child-directed.
     */
    private static AdRequest buildAdRequest() {
        if (testDeviceId == null || testDeviceId.isEmpty()) {
            return new AdRequest.Builder().tagForChildDirectedTreatment(false).build();
        } else {
            return new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice(testDeviceId)
                    .tagForChildDirectedTreatment(false)
                    .build();
        }
    }

    LinearLayout rootLayout;
    PopupWindow bannerPopup;
    private LinearLayout bannerContainer;
    static int gravity = Gravity.BOTTOM;
    /**
     * Holds the caller's wish, not whether the popup is up; showBanner and hideBanner set it even
     * before initAds, and configure resets it to false.
     */
    static boolean bannerVisible = false;
    static boolean bannerLoaded = false;

    /**
     * Shows only when started, loaded, wanted and not already up; the show is posted through
     * rootLayout to run later on the UI thread, where BannerShowRunnable checks again.
     */
    final void showBannerPopup() {
        if (!started || bannerView == null) return;
        if (bannerLoaded && bannerVisible && !bannerPopup.isShowing()) {
            rootLayout.post(new BannerShowRunnable(this));
        }
    }

    final void loadInterstitial() {
        interstitialAd.loadAd(buildAdRequest());
    }

    public final void hideBanner() {
        // The flag is cleared before the started check, so a banner that finishes loading later
        // stays hidden.
        bannerVisible = false;
        if (!started || bannerView == null) return;
        if (bannerPopup.isShowing()) {
            bannerPopup.dismiss();
        }
    }

    // The requested position is ignored; the banner is always placed at the bottom.
    public final void showBanner(int gravityDirection) {
        bannerVisible = true;
        gravity = Gravity.BOTTOM;
        showBannerPopup();
    }

    /**
     * Builds the banner and popup only for a non-empty banner unit id and the interstitial only
     * for a non-empty interstitial unit id; started is set either way.
     */
    public final void initAds(NativeActivity activity) {
        if (!initialized) {
            Log.e("TAMI plugin AdMob", "The Setup method not have been called!");
            return;
        }
        if (bannerUnitId != null && !bannerUnitId.isEmpty()) {
            bannerView = new AdView(activity);
            bannerView.setAdSize(AdSize.BANNER);
            bannerView.setAdUnitId(bannerUnitId);
            bannerView.loadAd(buildAdRequest());
            bannerPopup = new PopupWindow(activity);
            bannerPopup.setWidth(320);
            bannerPopup.setHeight(50);
            bannerPopup.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            bannerPopup.setClippingEnabled(false);
            bannerPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            bannerContainer = new LinearLayout(activity);
            bannerContainer.setPadding(-5, -5, -5, -5);
            rootLayout = new LinearLayout(activity);
            ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            marginParams.setMargins(0, 0, 0, 0);
            bannerContainer.setOrientation(LinearLayout.VERTICAL);
            bannerContainer.addView(bannerView, marginParams);
            bannerPopup.setContentView(bannerContainer);
            // rootLayout replaces the activity's content and is the anchor view the popup is shown
            // against.
            activity.setContentView(rootLayout, marginParams);
            bannerView.setAdListener(new BannerAdListener(this));
        }
        if (interstitialUnitId != null && !interstitialUnitId.isEmpty()) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(interstitialUnitId);
            interstitialAd.setAdListener(new InterstitialAdListener(this));
            loadInterstitial();
        }
        started = true;
    }

    /**
     * Resets the banner flags and clears the view references, so initAds must follow to build new
     * ones.
     */
    public final void configure(String interstitialUID, String bannerUID) {
        interstitialUnitId = interstitialUID;
        bannerUnitId = bannerUID;
        gravity = Gravity.BOTTOM;
        bannerVisible = false;
        bannerLoaded = false;
        bannerView = null;
        interstitialAd = null;
        initialized = true;
    }

    /**
     * Does nothing while no interstitial has finished loading; the request is not kept for later.
     */
    public final void showInterstitial() {
        if (!started || interstitialAd == null) return;
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    public final void destroy() {
        if (bannerView != null) {
            hideBanner();
            bannerView.removeAllViews();
            bannerView.destroy();
            bannerView = null;
        }
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        // With the unit ids nulled and both flags cleared, initAds returns early until configure
        // runs again.
        interstitialUnitId = null;
        bannerUnitId = null;
        initialized = false;
        started = false;
    }

    public final void resume() {
        if (bannerView != null && bannerVisible)
            bannerView.resume();
    }

    public final void pause() {
        if (bannerView != null && bannerVisible)
            bannerView.pause();
    }
}
