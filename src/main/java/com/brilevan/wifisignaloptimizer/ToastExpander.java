package com.brilevan.wifisignaloptimizer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

/**
 * Keeps a toast on screen longer than Toast.LENGTH_LONG by showing it again each second on the
 * main thread until the time has passed, then cancelling it.
 */
class ToastExpander {
    static void showFor(final Toast toast, long millis) {
        final Handler handler = new Handler(Looper.getMainLooper());
        final long end = SystemClock.uptimeMillis() + millis;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SystemClock.uptimeMillis() < end) {
                    toast.show();
                    handler.postDelayed(this, 1000);
                } else {
                    toast.cancel();
                }
            }
        }, 1000);
    }
}
