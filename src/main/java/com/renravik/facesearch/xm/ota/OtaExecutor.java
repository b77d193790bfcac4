/*
 * Abstract base for an update run that holds the BLE call, the update file and the progress
 * callback, each set once in the constructor, and leaves start and stop to subclasses.
 */
package com.renravik.facesearch.xm.ota;

import com.renravik.facesearch.xm.api.BleApiCall;
import com.renravik.facesearch.xm.callback.MassDataCallback;

import java.io.File;

public abstract class OtaExecutor {

    public final BleApiCall mBleApiCall;
    public final File mFile;
    public final MassDataCallback mOtaListener;

    public OtaExecutor(BleApiCall bleApiCall, File file, MassDataCallback otaListener) {
        this.mBleApiCall = bleApiCall;
        this.mFile = file;
        this.mOtaListener = otaListener;
    }

    public abstract void start();

    public abstract void stop();
}
