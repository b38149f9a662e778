// A stand-in for the ad SDK, which is an outside ad service and is not rebuilt: the call is
// logged and does nothing else.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String devId, String appId, boolean returnAds) {
        Log.d(StartAppAd.TAG, "init(" + devId + ", " + appId + ", " + returnAds + ")");
    }
}
