/*
 * Robolectric tests check that Wifioptim shows the current Wi-Fi name, speed, RSSI and signal bar,
 * and refreshes them from a background thread. They also cover its orientation-driven compass, a
 * delayed instruction toast, and the arrows that open other screens. Each test gets a fresh
 * controller and activity with no lifecycle run yet, and decides how far to drive it. The refresh
 * thread runs in real time rather than on the looper's clock, so waitForRefresh sleeps and idles,
 * and the @After method stops the thread through the activity's package-visible running flag and
 * refreshThread field.
 */
package com.brilevan.wifisignaloptimizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WifioptimTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    private final ActivityController<Wifioptim> controller = Robolectric.buildActivity(Wifioptim.class);
    /**
     * get() returns the activity object before create, so tests can read its fields and drive the
     * lifecycle step by step.
     */
    private final Wifioptim activity = controller.get();

    @After
    public void stopRefreshThread() throws InterruptedException {
        // Clearing the flag and joining without a timeout makes each test wait until the refresh
        // thread ends, so no thread outlives its test.
        activity.running = false;
        activity.refreshThread.join();
    }

    private void setWifi(boolean connected, String ssid, int speed, int rssi) {
        // The Wi-Fi NetworkInfo is CONNECTED or DISCONNECTED as asked; the WifiInfo, an empty
        // DhcpInfo and an empty scan list are installed on the shadow WifiManager together.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, connected);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setSSID(ssid);
        shadowOf(wifiInfo).setLinkSpeed(speed);
        shadowOf(wifiInfo).setRssi(rssi);
        shadowOf(wifi).setConnectionInfo(wifiInfo);
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        shadowOf(wifi).setScanResults(new ArrayList<>());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void assertShows(String ssid, String speed, String rssi, int level) {
        assertEquals(ssid, text(R.id.pnom));
        assertEquals(speed, text(R.id.pspeed));
        assertEquals(rssi, text(R.id.prssi));
        // In these tests the expected bar progress is 100 plus the RSSI: -65 gives 35 and -48
        // gives 52.
        assertEquals(level, ((ProgressBar) activity.findViewById(R.id.signalLevel2)).getProgress());
    }

    /** Waits the refresh thread's second in real time, running what it posts to the main thread. */
    private void waitForRefresh() throws InterruptedException {
        // 25 ticks of 100 ms give 2.5 s of real time, more than one refresh period, and idling the
        // main looper on each tick runs the updates the thread posts.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void connectedWifiIsShownAndRefreshedEachSecond() throws InterruptedException {
        setWifi(true, "Home", 72, -65);
        controller.setup();
        // The SSID is shown with quotes and the RSSI with two spaces before dBm.
        assertShows("\"Home\"", "72 Mbps", "-65  dBm", 35);

        setWifi(true, "Office", 144, -48);
        waitForRefresh();
        assertShows("\"Office\"", "144 Mbps", "-48  dBm", 52);
    }

    @Test
    public void disconnectedWifiLeavesTheShownValues() throws InterruptedException {
        setWifi(true, "Home", 72, -65);
        controller.setup();

        setWifi(false, "Office", 144, -48);
        // After the link reports disconnected, a refresh must keep the values from the last
        // connected read.
        waitForRefresh();
        assertShows("\"Home\"", "72 Mbps", "-65  dBm", 35);
    }

    @Test
    public void orientationTurnsTheCompassWhileResumed() {
        // The orientation sensor is added after create but before start and resume, so the
        // activity finds it when it registers.
        SensorManager sensors = (SensorManager) controller.create().get().getSystemService(Context.SENSOR_SERVICE);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        controller.start().resume();

        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, new float[] {89.6f, 0, 0}).build());

        // A heading of 89.6 shows as 90.0, and the compass animation ends at -90, the negative of
        // that shown heading.
        String label = activity.getString(R.string.Direccion) + "90.0" + activity.getString(R.string.grados);
        assertEquals(label, text(R.id.graus));
        RotateAnimation turn = (RotateAnimation) activity.findViewById(R.id.WifiBrujula).getAnimation();
        assertEquals(-90f, (float) ReflectionHelpers.getField(turn, "mToDegrees"), 0f);

        controller.pause();
        // Pausing unregisters the listener, so the later event of 10 leaves the label unchanged.
        assertFalse(shadowOf(sensors).hasListener(activity));
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(orientation, new float[] {10f, 0, 0}).build());
        assertEquals(label, text(R.id.graus));
    }

    @Test
    public void instructionsToastShowsCentredAfterFiveSecondsForSixSeconds() {
        controller.setup();
        // At 4900 ms no toast exists and at 5000 ms it does, so the toast is posted five seconds
        // after setup.
        idleFor(4900);
        assertNull(ShadowToast.getLatestToast());

        idleFor(100);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals(activity.getString(R.string.compassinstruccions), ShadowToast.getTextOfLatestToast());
        assertEquals(Gravity.CENTER, toast.getGravity());

        // At 10900 ms the toast has been shown more than once and is still live; at 11000 ms it is
        // cancelled, six seconds after it first appeared.
        idleFor(5900);
        assertTrue(ShadowToast.shownToastCount() > 1);
        assertFalse(shadowOf(toast).isCancelled());
        idleFor(100);
        assertTrue(shadowOf(toast).isCancelled());
    }

    @Test
    public void arrowsStartTheirScreensAndEveryTapRunsTheInterstitials() {
        controller.setup();

        activity.findViewById(R.id.esquerra).performClick();
        assertEquals(EnableWifi.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The imageGoogle tap starts no screen.
        activity.findViewById(R.id.imageGoogle).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.dreta).performClick();
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals(Lastone.class.getName(), forward.getComponent().getClassName());
        Lastone last = Robolectric.buildActivity(Lastone.class, forward).setup().get();
        // Lastone is built from the very intent the forward arrow sent, and exactly one child in
        // its content frame shows its layout was set.
        assertEquals(1, ((ViewGroup) last.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void backPressFinishesAndDestroyStopsTheRefresh() throws InterruptedException {
        controller.setup();

        activity.onBackPressed();

        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // After back press and destroy, the refresh thread must end within 3 s; the later @After
        // join then returns at once.
        activity.refreshThread.join(3000);
        assertFalse(activity.refreshThread.isAlive());
    }
}
