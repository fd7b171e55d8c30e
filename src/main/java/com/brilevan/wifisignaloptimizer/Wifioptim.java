package com.brilevan.wifisignaloptimizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.List;

/**
 * Shows the connected wifi network's details, refreshed every second, and turns a compass image
 * from the orientation sensor. Navigation clicks trigger interstitial ads.
 */
public class Wifioptim extends AppCompatActivity implements SensorEventListener, InterstitialAdListener {
    WifiManager wifiManager;
    final Context context = this;
    String ssid, dns1, dns2, gateway, leaseDuration, netmask, ipString, ServerAddress, rssi, bssid, Capabilities, mac, TAG;
    TextView pnom, pspeed, prssi, graus;
    EditText edit;
    int speed, ip;
    volatile boolean running = true;
    Activity activity = this;
    Thread refreshThread;
    private ProgressBar progressBar2;
    private ImageView image;
    // compass mSensorManager, es utilitza SensorManager.
    private SensorManager mSensorManager;
    // record the compass picture angle turned
    private float currentDegree = 0f;
    private InterstitialAd interstitialAd;
    Context hostContext = this;
    StartAppAd startAppAd = new StartAppAd(this);
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        //Inicializem fileres de publicitat Startapp
        StartAppSDK.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        //Inicializem fileres de publicitat Admod
        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");

        setContentView(R.layout.activity_wifioptim);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //Preparam les regides internersticial Admob
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");


        //parametres internersticial
        requestNewInterstitial();

        //Funcions extres per la UI
        final Handler handler2 = new Handler();

        // The instructions toast appears 5000 ms after onCreate.
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                Toast aToast = Toast.makeText(Wifioptim.this.getApplicationContext(), getString(R.string.compassinstruccions), Toast.LENGTH_LONG);
                ToastExpander.showFor(aToast, 6000);
                aToast.setGravity(Gravity.CENTER, 0, 0);
                aToast.show();
            }
        }, 5000);
        graus = (TextView) findViewById(R.id.graus);

        // get a reference to the compass image
        image = (ImageView) findViewById(R.id.WifiBrujula);

        // initialize your android device sensor capabilities
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

        //Boto brujula
        LinearLayout laybruj = (LinearLayout) findViewById(R.id.layWifiBru);
        assert laybruj != null;
        laybruj.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);


            }
        });

        getCurrentSsid(getApplicationContext());
        // Refresh the connection info every second on the UI thread
        final Handler mHandler = new Handler();
        // The background thread only sleeps. Each refresh is posted to the main thread through
        // mHandler, since views may only be touched there. Exceptions are swallowed, so the loop
        // ends only when running is false, which onDestroy sets.
        refreshThread = new Thread(new Runnable() {
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(1000);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                refresca();
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }
        });
        refreshThread.start();

        ImageView endarrera = (ImageView) findViewById(R.id.esquerra);
        assert endarrera != null;
        endarrera.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The next activity starts before the ad loads, so the ad can appear over it.
                Intent myIntent = new Intent(Wifioptim.this, EnableWifi.class);
                Wifioptim.this.startActivity(myIntent);
                loadInterstitialAd();

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        });
        ImageView googlep = (ImageView) findViewById(R.id.imageGoogle);
        assert googlep != null;
        googlep.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                loadInterstitialAd();

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        });
        ImageView endavant = (ImageView) findViewById(R.id.dreta);
        assert endavant != null;
        endavant.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Intent myIntent = new Intent(Wifioptim.this, Lastone.class);
                Wifioptim.this.startActivity(myIntent);
                loadInterstitialAd();

                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

            }
        });
    }

    // Funcio que comprova si esta connectat i extreu informacions
    public void getCurrentSsid(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Nothing is read or shown when wifi is not connected, so the fields and views keep their
        // previous values.
        if (networkInfo.isConnected()) {

            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            DhcpInfo d = wifiMgr.getDhcpInfo();

            List<ScanResult> scanResults = wifiMgr.getScanResults();


            // Name, addresses, DNS and lease fields change only for a non-empty SSID. The values
            // after this block are read even without one.
            if (null != wifiInfo && !TextUtils.isEmpty(wifiInfo.getSSID())) {
                ssid = wifiInfo.getSSID();
                mac = wifiInfo.getMacAddress();
                bssid = wifiInfo.getBSSID();
                dns1 = intToIp(d.dns1);
                dns2 = intToIp(d.dns2);
                gateway = intToIp(d.gateway);
                leaseDuration = String.valueOf(d.leaseDuration);

                // keeps the capabilities of the last scanned network
                for (ScanResult network : scanResults) {
                    Capabilities = network.capabilities;
                }

            }
            netmask = intToIp(d.netmask);
            ServerAddress = intToIp(d.serverAddress);
            speed = wifiInfo.getLinkSpeed(); //units WifiInfo.LINK_SPEED_UNITS
            ip = wifiInfo.getIpAddress();
            ipString = intToIp(ip);
            rssi = Integer.toString(wifiInfo.getRssi());


            pnom = (TextView) findViewById(R.id.pnom);
            pspeed = (TextView) findViewById(R.id.pspeed);
            prssi = (TextView) findViewById(R.id.prssi);

            // ssid may still hold a value from an earlier refresh if this one skipped the SSID
            // block.
            pnom.setText(ssid);
            pspeed.setText(Integer.toString(speed) + " Mbps");
            prssi.setText(rssi + "  dBm");

            progressBar2 = (ProgressBar) findViewById(R.id.signalLevel2);
            String prssi2 = (String) prssi.getText();
            // This parses the text set just above, so it depends on that format. The minus sign is
            // kept and the bar shows 100 + dBm, so "-65  dBm" sets it to 35 and stronger is higher.
            progressBar2.setProgress(100 + Integer.parseInt(prssi2.replaceAll("[^\\d-]", "")));
        }
    }

    private String intToIp(final int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
                + ((i >> 24) & 0xFF);
    }

    private void refresca() {
        getCurrentSsid(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // for the system's orientation sensor registered listeners
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    //Funcio per eixir amb virtuals
    @Override
    public void onBackPressed() {
        // StartApp handles the back press before the activity finishes.
        startAppAd.onBackPressed();
        super.onBackPressed();

    }

    @Override
    public void onPause() {
        super.onPause();
        // to stop the listener and save battery
        mSensorManager.unregisterListener(this);
    }

    @Override
    protected void onDestroy() {
        running = false;
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // get the angle around the z-axis rotated
        float degree = Math.round(event.values[0]);

        // create a rotation animation (reverse turn degree degrees)
        RotateAnimation ra2 = new RotateAnimation(
                currentDegree,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f

        );

        // The label shows the sensor angle, while the image turns the opposite way.
        graus.setText(getString(R.string.Direccion) + Float.toString(degree) + getString(R.string.grados));

        // how long the animation will take place
        ra2.setDuration(210);

        // set the animation after the end of the reservation status
        ra2.setFillAfter(true);

        // Start the animation
        image.startAnimation(ra2);
        // The negated angle is kept so the next animation starts where this one ended, and the
        // image turns smoothly instead of jumping back.
        currentDegree = -degree;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }


    /**
     * A new InterstitialAd replaces the field on every call, after the previous one is destroyed,
     * and this activity gets its load and error callbacks.
     */
    private void loadInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        interstitialAd.setAdListener(this);
        interstitialAd.loadAd();

    }


    @Override
    public void onError(Ad ad, AdError error) {
        // When the Facebook interstitial fails, the AdMob interstitial requested in onCreate is
        // shown if it has loaded. Otherwise StartApp is used.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            StartAppAd.showAd(hostContext);

        }

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The Facebook interstitial is shown as soon as it loads, with no separate trigger.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }
}
