/*
 * Activity that creates one AdManager in onCreate, starts a bottom banner and forwards pause,
 * resume and destroy to it. The capitalised methods post the banner and interstitial calls to the
 * UI thread, so they can be called from other threads.
 */
package com.garlator.eastercue2;

import app.admob.AdManager;

import android.app.NativeActivity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

public class Main extends NativeActivity
{
    public static final String c_BannerUID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String c_InterstitialUID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static final String c_TestDeviceHash = "";

    public Main()
    {
    }

    public void TrackEvent( String eventName )
    {
      //Do Nothing
    }

    AdManager admob;

    public void showBanner() {
        if (admob != null) {
            admob.showBanner(Gravity.BOTTOM);
        }
    }

    public void ShowBannerUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBanner();
            }
        });
    }

    public void hideBanner() {
        if (admob != null) {
            admob.hideBanner();
        }
    }

    public void HideBannerUI() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideBanner();
            }
        });
    }

    /**
     * The null check runs on the calling thread; only the show itself runs on the UI thread.
     */
    public void ShowInterstitialUI() {
        if (admob != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    admob.showInterstitial();
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        admob = new AdManager();
        // configure must come before initAds, which otherwise logs an error and builds nothing.
        admob.configure(c_InterstitialUID,c_BannerUID);
        admob.initAds(this);
        // setTestDeviceId is static and runs after initAds, so only requests built later, such as
        // interstitial reloads, use this id; the banner and first interstitial requests were
        // already built.
        admob.setTestDeviceId(c_TestDeviceHash);
        // The banner has not loaded yet, so this only marks it wanted; BannerAdListener shows the
        // popup once the load succeeds.
        admob.showBanner(Gravity.BOTTOM);
	}

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (admob != null) {
            admob.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (admob != null) {
            admob.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (admob != null) {
            admob.resume();
        }
    }

    public void Toast( final String text )
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
  
}
