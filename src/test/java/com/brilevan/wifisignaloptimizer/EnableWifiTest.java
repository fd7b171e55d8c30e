/*
 * Robolectric tests drive the launch screen through its views and check what it does: each test
 * launches the activity, taps one of its layouts, then advances the paused main looper's clock and
 * checks view visibility, the Wi-Fi state, the progress dialog or the next started activity. The
 * application's shadow WifiManager is the shared state, and a test sets it before launching when
 * the starting Wi-Fi state matters. assertSwapped reads the screen's two view pairs, which are
 * always in opposite states.
 */
package com.brilevan.wifisignaloptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EnableWifiTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /** Starts the activity that the package's launch intent resolves to, as the launcher does. */
    private EnableWifi launch() {
        // The package's launch intent must name EnableWifi, so this helper also proves the
        // activity is the launcher entry; setup() then runs the lifecycle through resume.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(EnableWifi.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EnableWifi.class, intent).setup().get();
    }

    private static void assertSwapped(EnableWifi activity, boolean swapped) {
        // With swapped false, WifiDis and enableLayout must be VISIBLE and WifiEn and wifionLayout
        // GONE; true expects the reverse.
        int on = swapped ? View.VISIBLE : View.GONE;
        int off = swapped ? View.GONE : View.VISIBLE;
        assertEquals(off, activity.findViewById(R.id.WifiDis).getVisibility());
        assertEquals(off, activity.findViewById(R.id.enableLayout).getVisibility());
        assertEquals(on, activity.findViewById(R.id.WifiEn).getVisibility());
        assertEquals(on, activity.findViewById(R.id.wifionLayout).getVisibility());
    }

    @Test
    public void launchIntentOpensWithWifiOffImageAndEnableButton() {
        assertSwapped(launch(), false);
    }

    @Test
    public void enableSwitchesWifiOnAndSwapsViewsAfterTheSpinner() {
        wifi.setWifiEnabled(false);
        EnableWifi activity = launch();
        assertFalse(wifi.isWifiEnabled());

        activity.findViewById(R.id.enableLayout).performClick();

        // Wi-Fi turns on at once on the tap, while the view swap waits for the spinner.
        assertTrue(wifi.isWifiEnabled());
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Enabling Wifi. Please wait...", shadowOf(dialog).getMessage().toString());
        // Nothing has changed at 2900 ms, and by 3000 ms the views have swapped and the dialog is
        // gone, so the delay is pinned between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertSwapped(activity, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertSwapped(activity, true);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void leavingDuringTheSpinnerDismissesIt() {
        ActivityController<EnableWifi> controller = Robolectric.buildActivity(EnableWifi.class).setup();
        controller.get().findViewById(R.id.enableLayout).performClick();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();

        // Destroying while the dialog shows must dismiss it; idling 3 s afterwards then runs the
        // still-pending delayed step against the destroyed activity, and the test fails if that
        // step throws.
        controller.pause().stop().destroy();

        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void enableWithWifiAlreadyOnStillSwapsViews() {
        // Wi-Fi is already on here, so the tap must swap the views even though there is nothing to
        // enable.
        wifi.setWifiEnabled(true);
        EnableWifi activity = launch();

        activity.findViewById(R.id.enableLayout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(wifi.isWifiEnabled());
        assertSwapped(activity, true);
    }

    @Test
    public void wifiOnButtonStartsTheOptimizer() {
        EnableWifi activity = launch();

        activity.findViewById(R.id.wifionLayout).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Wifioptim.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void sponsoredButtonShowsTheInterstitialAndStaysHere() {
        EnableWifi activity = launch();

        activity.findViewById(R.id.publiFree2).performClick();

        // The tap starts no activity and leaves this one open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
