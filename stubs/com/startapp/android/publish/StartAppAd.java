// A stand-in for the ad SDK, which is an outside ad service and is not rebuilt: each call is
// logged and does nothing else.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class StartAppAd {
    static final String TAG = "AdSdkStandIn";

    public StartAppAd(Context context) {
        Log.d(TAG, "StartAppAd(" + context.getClass().getSimpleName() + ")");
    }

    public static void showSlider(Activity activity) {
        Log.d(TAG, "showSlider(" + activity.getClass().getSimpleName() + ")");
    }

    public void showAd() {
        Log.d(TAG, "showAd()");
    }

    public void loadAd() {
        Log.d(TAG, "loadAd()");
    }

    public void onResume() {
        Log.d(TAG, "onResume()");
    }

    public void onPause() {
        Log.d(TAG, "onPause()");
    }

    public void onBackPressed() {
        Log.d(TAG, "onBackPressed()");
    }
}
