/*
 * Turns Wi-Fi on from a single screen and then swaps its "disabled" views for "enabled" ones.
 * Tapping the enable layout switches the radio on if it is off and shows a spinner; three seconds
 * later a delayed task swaps the views and closes the spinner. The enabled layout then opens
 * Wifioptim, and another layout shows an interstitial through MyAds. A Facebook interstitial
 * listener shows an ad once it loads and falls back to a StartApp ad on error. The progressDialog
 * and interstitialAd fields are shared with onDestroy, which releases them.
 */
package com.brilevan.wifisignaloptimizer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.ferran.myadslib.volley.MyAds;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class EnableWifi extends AppCompatActivity implements InterstitialAdListener {
    final Context context = this;
    private ConnectivityManager cm;
    private WifiManager manager;
    private StartAppAd startAppAd = new StartAppAd(this);
    private InterstitialAd interstitialAd;
    private ProgressDialog progressDialog;
    Context c = this;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();
        setContentView(R.layout.activity_enable_wifi);
        MyAds.Load(this);
        cm =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi manager is taken from the application context, so it is not bound to this
        // activity instance.
        manager =  (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        final ImageView disabledWifi = (ImageView)findViewById(R.id.WifiDis);
        final ImageView enabledWifi = (ImageView)findViewById(R.id.WifiEn);
        final LinearLayout disabledWifiText = (LinearLayout)findViewById(R.id.enableLayout);
        final LinearLayout enabledWifiText = (LinearLayout)findViewById(R.id.wifionLayout);

        LinearLayout enable = (LinearLayout)findViewById(R.id.enableLayout);
        enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The radio is switched only when it is off, but the spinner and the delayed view
                // swap run on every tap either way.
                if(!manager.isWifiEnabled()) {
                    manager.setWifiEnabled(true);
                }
                final ProgressDialog dialog = new ProgressDialog(EnableWifi.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.setMessage("Enabling Wifi. Please wait...");
                dialog.setIndeterminate(true);
                // Touches outside cannot close the spinner; only the delayed task or onDestroy
                // dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Kept in a field so that onDestroy can close a spinner that is still showing.
                progressDialog = dialog;

                // Switch to the "enabled" views after a short delay
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // This runs on the thread whose looper the Handler captured, the
                                // UI thread here, after 3000 ms. The swap does not depend on
                                // whether Wi-Fi actually came on. Hiding the enable layout also
                                // removes the view that started this task.
                                disabledWifi.setVisibility(View.GONE);
                                enabledWifi.setVisibility(View.VISIBLE);
                                disabledWifiText.setVisibility(View.GONE);
                                enabledWifiText.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                            },3000);

                }

        });


        // This layout only becomes visible after the delayed swap, so this screen opens only once
        // the enabled state is showing.
        LinearLayout wifionTxt = (LinearLayout)findViewById(R.id.wifionLayout);
        wifionTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EnableWifi.this, Wifioptim.class);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
        LinearLayout pFree = (LinearLayout)findViewById(R.id.publiFree2);
        pFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAds.ShowInterstitial(EnableWifi.this);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        });
    }
    /**
     * Any previous ad is destroyed first, so only one instance is ever held. Registering this
     * activity as listener routes results to onAdLoaded and onError below.
     */
    private void loadInterstitialAd() {
        // Destroy any existing ads before we recreate.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        // Create the InterstitialAd in memory.
        interstitialAd = new InterstitialAd(this,
                "YOUR_FACEBOOK_PLACEMENT_ID");

        // Set a listener to retrieve whether the ad was preloaded successfully
        interstitialAd.setAdListener(this);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is shown as soon as it has loaded, with no further user action.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // When the Facebook ad fails, a StartApp ad is shown in its place, using this activity as
        // context.
        startAppAd.showAd(c);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
    }
    @Override
    public void onLoggingImpression(Ad ad) {
    }
    @Override
    protected void onDestroy() {
        // The ad and the spinner are released before super.onDestroy tears the activity down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // A spinner still up when the activity goes is dismissed with its window, so the delayed
        // dismiss finds it closed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


}
