// Stand-in for the MyAds ad library, which no registry serves: no ad server is reachable here, so it
// loads and shows nothing.
package com.example.ferran.myadslib.volley;

import android.app.Activity;

public class MyAds {
    public static void Load(Activity activity) {
    }

    public static void ShowInterstitial(Activity activity) {
    }
}
