/*
 * Application entry point that keeps itself in a static field for global access and sets app-wide
 * state: the static block makes AppCompat follow the system night mode before any activity exists,
 * and onCreate then relaxes StrictMode, starts the Bluetooth manager and starts Bugly crash
 * reporting.
 */
package com.renravik.facesearch;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;

import com.renravik.facesearch.xm.miot.core.bluetooth.BluetoothManager;
import com.tencent.bugly.crashreport.CrashReport;

public class App extends Application {
    public static App instance;
    static {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the calls below can already read App.instance.
        instance = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // An empty VmPolicy enables no detections or penalties, replacing any stricter VM
            // policy.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        try {
            BluetoothManager.init(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }
}
