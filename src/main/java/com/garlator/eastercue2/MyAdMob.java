/*
 * Builds a bottom banner popup and an interstitial directly in the activity, without AdManager.
 * onCreate creates both ads, starts their loads and makes an empty layout the content view to
 * anchor the popup. The banner listener records the load and shows the popup unless hiding was
 * requested; the public client methods set the static c_HideAd flag on the caller's thread and
 * post the popup change to the UI thread. Closing an interstitial requests the next one.
 */
package com.garlator.eastercue2;

import android.app.NativeActivity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MyAdMob extends NativeActivity
{
    public static final String c_BannerUID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String c_InterstitialUID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * A constant true, so every guard on it passes; with false the show, hide and destroy paths
     * return early.
     */
    public static final boolean c_AdsEnabled = true;
    public static final String c_TestDeviceHash = "YOUR_TEST_DEVICE_HASH";
    
    public static final boolean c_TestMode = false;
    /**
     * Static and mutable despite the prefix; clientShowBanner and clientHideBanner set it and the
     * banner listener's showBanner call reads it.
     */
    public static boolean c_HideAd = false;

    private InterstitialAd mInterstitialAd;
      
    //Banner
    LinearLayout mainLayout; //Where we gonna put popup's in 
    LinearLayout layout; //Popup Layout
    PopupWindow popUp; //Popup Where gonna put de AdView
    AdView adView; //AdView
    /**
     * Set only in the banner listener and never cleared, so after the first successful load
     * doClientShowBanner may show the popup.
     */
    boolean BannerIsLoaded; //Alert for display de banner direct on associated layout

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        BannerIsLoaded = false;
               
        //Create a new banner
        adView = new AdView(this); 
        adView.setAdSize(AdSize.BANNER); 
        adView.setAdUnitId(c_BannerUID);
        
        //Create Interstitial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId( c_InterstitialUID );
        requestNewInterstitial();
		
        // c_TestMode is a constant false, so the plain request is built and the test device hash
        // goes unused.
        if ( c_TestMode == true )
        {
		    AdRequest adRequest = new AdRequest.Builder().addTestDevice( c_TestDeviceHash ).build();
            adView.loadAd( adRequest );
        }
        else
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd( adRequest );
        }
          
        //Create a PopUp
        popUp = new PopupWindow(this);
        
        popUp.setWidth(320);
        popUp.setHeight(50);
        popUp.setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popUp.setClippingEnabled(false);
        
        //transparent background for avoid borders
        popUp.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        //Create a Layout
        layout = new LinearLayout(this);
        layout.setPadding(-5, -5, -5, -5); //Set Layout null border    
        
        //Layout for where gonna point
        mainLayout = new LinearLayout(this);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
                     
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(adView,params); //add the adView to popup
              
        popUp.setContentView(layout); //attach popup to Layout
        // mainLayout becomes the whole content view; showAtLocation uses it as the parent, and
        // Gravity.BOTTOM places the popup at the bottom of the window.
        setContentView(mainLayout,params);//SetView wrapping all
        
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {
                // Set before showBanner so later clientShowBanner calls also see the banner as
                // loaded.
                BannerIsLoaded = true;
                // showBanner returns when c_HideAd is true, so a hide requested before the load
                // keeps the banner off screen.
                showBanner();
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
            }

        });

        // Set an AdListener.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });
    
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume()
    {
        super.onResume();
    }

    /** Called before the activity is destroyed */
    @Override
    public void onDestroy()
    {
        // adView and popUp are always created in onCreate, so with ads enabled the popup is
        // dismissed and the banner destroyed here.
        if ( c_AdsEnabled == true )
        {
            doClientHideBanner();
            if (adView != null) 
            {
                adView.destroy();
            }
        }
        super.onDestroy();
    }

    /**
     * Adds the test device hash only when c_TestMode is true; the loaded ad is what
     * doShowInterstitial later checks for.
     */
    final void requestNewInterstitial()
    {
        if ( c_TestMode == true )
        {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice( c_TestDeviceHash ).build();
            mInterstitialAd.loadAd(adRequest);
        }
        else
        {        
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    final void showBanner()
    {
        if ( c_AdsEnabled == false || c_HideAd == true )
            return;
        popUp.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
        popUp.update();
    }
    
    /**
     * Returns on the caller's thread when ads are off; otherwise the show is posted to the UI
     * thread.
     */
    public void showInterstitial()
    {
        if ( c_AdsEnabled == false )
            return;
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                doShowInterstitial();
            }
        });
    }

    final void doShowInterstitial()
    {
        // Does nothing if the ad has not finished loading; the call is not retried.
        if ( mInterstitialAd.isLoaded()) 
        {
            mInterstitialAd.show();
        }
    }

    public void clientShowBanner()
    {
        if ( c_AdsEnabled == false )
            return;
        // The flag is set at once, before the posted show runs, so a banner load finishing in
        // between also shows the popup.
        c_HideAd = false;
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                doClientShowBanner();
            }
        });
    }
    public void clientHideBanner()
    {
        if ( c_AdsEnabled == false )
            return;
        // Setting the flag first stops the load listener from showing the banner after this hide.
        c_HideAd = true;
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                doClientHideBanner();
            }
        });
    }
    public void doClientShowBanner()
    {
        if ( c_AdsEnabled == false )
            return;
        // Before the first load this does nothing; the listener shows the popup later because
        // c_HideAd is false.
        if ( BannerIsLoaded == true )
        if ( popUp.isShowing() != true )
        {
            popUp.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
            popUp.update();
        }
    }
    public void doClientHideBanner()
    {
        if ( c_AdsEnabled == false )
            return;
        // Dismisses only a showing popup, so repeated hides and the call from onDestroy do nothing
        // extra.
        if ( popUp.isShowing() )
        {
            popUp.dismiss();
        }
    }
}
