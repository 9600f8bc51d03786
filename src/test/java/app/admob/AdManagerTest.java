/*
 * Runs AdManager, read by reflection from a launched Main, through two failure paths under
 * Robolectric. One test checks that a banner whose load has failed stays off screen even when
 * asked to show. The other checks that once the activity is destroyed, initAds logs an error and
 * builds nothing until configure is called again with the unit ids. Both wait out the delayed ad
 * loads with waitForAds before asserting.
 */
package app.admob;

import static com.garlator.eastercue2.Launch.field;
import static com.garlator.eastercue2.Launch.popup;
import static com.garlator.eastercue2.Launch.waitForAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.garlator.eastercue2.Launch;
import com.garlator.eastercue2.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void failedBannerLoadKeepsPopupFromShowing() throws Exception {
        Main main = (Main) Launch.start().get();
        AdManager manager = field(main, "admob");
        waitForAds();
        manager.hideBanner();

        // The failure is reported by hand through a new listener because the ad views used here
        // never fail a load.
        new BannerAdListener(manager).onAdFailedToLoad(0);
        manager.showBanner(Gravity.BOTTOM);
        waitForAds();

        assertFalse(popup().isShowing());
    }

    @Test
    public void afterDestroyInitAdsRefusesUntilConfigured() throws Exception {
        ActivityController<? extends Activity> launched = Launch.start();
        Main main = (Main) launched.get();
        AdManager manager = field(main, "admob");
        waitForAds();
        PopupWindow shown = popup();
        launched.pause().stop().destroy();

        manager.initAds(main);
        // The first entry logged under this tag must be this message, so initAds is expected to
        // refuse at once after destroy.
        assertEquals("The Setup method not have been called!",
                ShadowLog.getLogsForTag("TAMI plugin AdMob").get(0).msg);
        assertNull(field(manager, "bannerView"));
        assertNull(field(manager, "interstitialAd"));
        manager.showBanner(Gravity.BOTTOM);
        manager.showInterstitial();
        manager.hideBanner();
        waitForAds();
        // assertSame shows that the calls made on the torn-down manager opened no new popup.
        assertSame(shown, popup());
        assertFalse(shown.isShowing());

        // After configure is given Main's unit ids, the next initAds is expected to build the
        // banner view again.
        manager.configure(Main.c_InterstitialUID, Main.c_BannerUID);
        manager.initAds(main);
        assertNotNull(field(manager, "bannerView"));
    }
}
