/*
 * Tests Main as its launcher starts it, beginning each test from a fresh launch made in launch().
 * They check the keep-screen-on flag and the bottom banner after the first load. They check that
 * banner and interstitial calls made from another thread, as the native game makes them, take
 * effect on the UI thread, and that a banner hidden before it loads stays hidden. They also cover
 * the game's toast and check that pause, resume and destroy reach the banner only while it is
 * visible. Every check that follows a load first calls waitForAds.
 */
package com.garlator.eastercue2;

import static com.garlator.eastercue2.Launch.field;
import static com.garlator.eastercue2.Launch.fromGameThread;
import static com.garlator.eastercue2.Launch.waitForAds;
import static com.garlator.eastercue2.Launch.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import android.app.Activity;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private ActivityController<? extends Activity> launched;
    private Main main;

    @Before
    public void launch() throws Exception {
        launched = Launch.start();
        main = (Main) launched.get();
    }

    @Test
    public void startKeepsScreenOnAndShowsBannerAtBottomOnceLoaded() throws Exception {
        assertNotEquals(0, main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The load has not reported before the looper is idled, so no popup exists yet.
        assertNull(popup());

        waitForAds();

        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        // The root view of the popup's content carries the WindowManager params the popup was
        // added with, so its gravity is where the banner was placed.
        WindowManager.LayoutParams window =
                (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.BOTTOM, window.gravity);
        assertTrue(Launch.<InterstitialAd>field(main.admob, "interstitialAd").isLoaded());

        // After destroy and relaunch, the old popup must already be dismissed, and the new launch
        // shows its own banner only after its load.
        launched.pause().stop().destroy();
        Launch.start();
        assertFalse(popup().isShowing());
        waitForAds();
        assertTrue(popup().isShowing());
    }

    @Test
    public void gameHidesAndShowsBanner() throws Exception {
        waitForAds();

        fromGameThread(main::HideBannerUI);
        assertFalse(popup().isShowing());

        // Showing and then hiding within one game call must end hidden, so both requests have to
        // reach the UI thread in order.
        fromGameThread(() -> { main.ShowBannerUI(); main.HideBannerUI(); });
        assertFalse(popup().isShowing());

        fromGameThread(main::ShowBannerUI);
        assertTrue(popup().isShowing());
    }

    @Test
    public void bannerHiddenBeforeItLoadsStaysHiddenUntilShown() {
        // The banner is hidden before its load reports, so the load must not show it and popup
        // stays null.
        main.hideBanner();
        waitForAds();
        assertNull(popup());

        main.showBanner();
        waitForAds();
        assertTrue(popup().isShowing());
    }

    @Test
    public void gameShowsInterstitialOnlyOnceLoadedAndNextLoadsOnClose() throws Exception {
        InterstitialAd interstitial = field(main.admob, "interstitialAd");
        fromGameThread(main::ShowInterstitialUI);
        // Calling show before the load would log a warning under this tag, so an empty log shows
        // that Main did not call show yet.
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());

        waitForAds();

        fromGameThread(main::ShowInterstitialUI);
        // show uses the loaded ad up; isLoaded turning true after the next wait shows that a new
        // load was requested when onAdClosed came.
        assertFalse(interstitial.isLoaded());

        waitForAds();
        assertTrue(interstitial.isLoaded());
    }

    @Test
    public void gameToastIsShortWithItsText() throws Exception {
        fromGameThread(() -> main.Toast("Egg found"));

        assertEquals("Egg found", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void pauseAndResumeReachVisibleBannerOnlyAndDestroyTearsItDown() throws Exception {
        waitForAds();
        // Puts a spy in place of the AdView inside admob; verify counts only the calls made after
        // this.
        AdView banner = Launch.spyOn(main.admob, "bannerView");

        launched.pause().resume();
        verify(banner).pause();
        verify(banner).resume();

        main.hideBanner();
        launched.pause().resume();
        // times(1) counts from the spy's creation, so these show that the second pause and resume
        // did not reach the hidden banner.
        verify(banner, times(1)).pause();
        verify(banner, times(1)).resume();

        main.showBanner();
        waitForAds();
        launched.pause().stop().destroy();
        assertFalse(popup().isShowing());
        verify(banner).destroy();
    }
}
