/*
 * Helpers shared by the watch screen tests. resetWatchLayer clears the static singletons of the
 * watch layer through reflection and may initialise BluetoothManager again for the current
 * application. phone sets Bluetooth, location and the permissions in WATCH_PERMISSIONS on
 * Robolectric shadows. runUntil and tap move the main looper so posted work runs before the caller
 * asserts.
 */
package com.renravik.facesearch.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.renravik.facesearch.xm.mass.dispatcher.MassDataDispatcher;
import com.renravik.facesearch.xm.miot.core.bluetooth.BluetoothManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Phone set-up and waiting for the watch tests. */
public final class WatchTestSupport {
    /**
     * Location plus Bluetooth scan and connect permissions; phone grants or denies all four
     * together, and the search test checks they are all requested.
     */
    static final String[] WATCH_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT};

    private WatchTestSupport() {
    }

    /** Fresh watch-layer singletons for this test's application (they outlive a test otherwise). */
    public static void resetWatchLayer(boolean init) {
        // Both instances are cleared before init, so init starts with no instance left over from
        // an earlier test's application.
        setStatic(BluetoothManager.class, "sInstance", null);
        setStatic(MassDataDispatcher.class, "sInstance", null);
        if (init) {
            BluetoothManager.init(RuntimeEnvironment.getApplication(), null);
        }
    }

    public static void phone(boolean bluetoothOn, boolean locationOn, boolean permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetoothOn);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The overall location switch and the GPS provider both follow locationOn, so a check on
        // either sees the same state.
        shadowOf(locationManager).setLocationEnabled(locationOn);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, locationOn);
        if (permissions) {
            shadowOf(app).grantPermissions(WATCH_PERMISSIONS);
        } else {
            shadowOf(app).denyPermissions(WATCH_PERMISSIONS);
        }
    }

    /** Runs the main looper (and lets background threads work) until done, at most maxMillis of looper time. */
    static void runUntil(BooleanSupplier done, long maxMillis) {
        // done is checked before each step, and the loop stops after the step where waited passes
        // maxMillis: for maxMillis 200 and a done that never holds, steps at 0, 100 and 200 give
        // 300 ms of looper time.
        for (long waited = 0; waited <= maxMillis && !done.getAsBoolean(); waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                // A short real sleep gives background threads time to post their results to the
                // main looper.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                // Interruption becomes an unchecked exception, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        // A final idle runs whatever is due now, also when done held from the start and no step
        // ran.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click, and the main looper run until the click's messages (dialog buttons) are handled. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets a static field by name even if it is private; a missing field or failed access becomes
     * IllegalStateException and fails the test.
     */
    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
