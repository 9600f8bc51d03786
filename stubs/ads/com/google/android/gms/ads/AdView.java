// Stand-in for the ad SDK (com.google.android.gms.ads), which no registry here serves. It fetches
// no ad: a load reports onAdLoaded later on the main thread, and the loaded banner is a plain
// solid colour of the ad's size.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * The listener is read when the ad arrives, so one set after this call is still told.
     */
    public void loadAd(AdRequest request) {
        // A load always succeeds after LOAD_MILLIS, whatever the request or unit id, so
        // onAdFailedToLoad is never called, unlike the SDK, which reports failed loads through it.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.rgb(46, 125, 50));
                if (adListener != null) adListener.onAdLoaded();
            }
        }, AdRequest.LOAD_MILLIS);
    }

    // The stand-in has no refresh or animation to pause.
    public void pause() {
    }

    public void resume() {
    }

    /**
     * A destroyed view shows no ad and reports nothing more.
     */
    public void destroy() {
        mainHandler.removeCallbacksAndMessages(null);
        adListener = null;
        setBackground(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
