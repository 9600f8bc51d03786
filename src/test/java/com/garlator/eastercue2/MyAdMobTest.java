/*
 * Tests the MyAdMob activity, started directly by its class rather than through the launch intent.
 * Its banner visibility follows the static c_HideAd, which the tests set. The before and after
 * pair saves and restores c_HideAd, because a static outlives each test's activity. The tests
 * cover the banner and window flag at start-up, hiding and showing from the game's thread, an
 * interstitial shown only once loaded and requested again on close, and teardown on destroy.
 */
package com.garlator.eastercue2;

import static com.garlator.eastercue2.Launch.field;
import static com.garlator.eastercue2.Launch.fromGameThread;
import static com.garlator.eastercue2.Launch.waitForAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.verify;

import android.content.Intent;
import android.view.Gravity;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MyAdMobTest {

    private boolean hideAdAsFound;

    @Before
    public void keepHideAd() {
        hideAdAsFound = MyAdMob.c_HideAd;
    }

    @After
    public void restoreHideAd() {
        MyAdMob.c_HideAd = hideAdAsFound;
    }

    private static ActivityController<MyAdMob> start() {
        // An explicit intent for MyAdMob, so this starts it whatever the manifest names as the
        // launcher, unlike Launch.start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyAdMob.class);
        return Robolectric.buildActivity(MyAdMob.class, intent).setup();
    }

    @Test
    public void startKeepsScreenOnAndShowsBannerAtBottomOnceLoadedUnlessHidden() throws Exception {
        MyAdMob.c_HideAd = false;
        MyAdMob activity = start().get();
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertFalse(activity.popUp.isShowing());

        waitForAds();
        assertTrue(activity.popUp.isShowing());
        WindowManager.LayoutParams window =
                (WindowManager.LayoutParams) activity.layout.getRootView().getLayoutParams();
        assertEquals(Gravity.BOTTOM, window.gravity);
        assertTrue(Launch.<InterstitialAd>field(activity, "mInterstitialAd").isLoaded());

        // With c_HideAd set, a new activity's banner is expected to load while its popup stays
        // hidden.
        MyAdMob.c_HideAd = true;
        MyAdMob hidden = start().get();
        waitForAds();
        assertTrue(hidden.BannerIsLoaded);
        assertFalse(hidden.popUp.isShowing());
    }

    @Test
    public void gameHidesAndShowsBanner() throws Exception {
        MyAdMob activity = start().get();
        // Asked to show before any load has reported, the popup must still not be showing.
        activity.doClientShowBanner();
        assertFalse(activity.popUp.isShowing());

        // clientHideBanner sets c_HideAd, and it stays set through the load, so the newly loaded
        // banner stays hidden.
        fromGameThread(activity::clientHideBanner);
        waitForAds();
        assertTrue(MyAdMob.c_HideAd);
        assertFalse(activity.popUp.isShowing());

        // clientShowBanner clears c_HideAd and shows the already loaded banner with no further
        // wait.
        fromGameThread(activity::clientShowBanner);
        assertFalse(MyAdMob.c_HideAd);
        assertTrue(activity.popUp.isShowing());

        fromGameThread(activity::clientHideBanner);
        assertTrue(MyAdMob.c_HideAd);
        assertFalse(activity.popUp.isShowing());
    }

    @Test
    public void gameShowsInterstitialOnlyOnceLoadedAndNextIsRequestedOnClose() throws Exception {
        MyAdMob activity = start().get();
        InterstitialAd interstitial = field(activity, "mInterstitialAd");
        fromGameThread(activity::showInterstitial);
        // An empty log under this tag shows that showInterstitial did not call show before the ad
        // had loaded.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        waitForAds();
        fromGameThread(activity::showInterstitial);
        // show used the loaded ad up, so isLoaded turning true after the next wait means a new
        // load was requested on close.
        assertFalse(interstitial.isLoaded());

        waitForAds();
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void destroyDismissesPopupAndDestroysBanner() throws Exception {
        MyAdMob.c_HideAd = false;
        ActivityController<MyAdMob> started = start();
        // The AdView is spied before destroy, so verify sees the activity's destroy call on
        // adView.
        AdView banner = Launch.spyOn(started.get(), "adView");
        waitForAds();
        assertTrue(started.get().popUp.isShowing());

        started.pause().stop().destroy();
        assertFalse(started.get().popUp.isShowing());
        verify(banner).destroy();
    }
}
