// Stand-in for the StartApp SDK's StartAppAd: no ad server is reachable here, so it shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }

    public void onBackPressed() {
    }
}
