/*
 * Pushes a watch face file over BLE by building a MassDataSender on the caller's BleApiCall and
 * giving it a callback.
 */
package com.renravik.facesearch.xm.presenter;

import android.util.Log;

import com.renravik.facesearch.xm.api.BleApiCall;
import com.renravik.facesearch.xm.callback.MassDataCallback;
import com.renravik.facesearch.xm.mass.MassDataSender;

import app.util.ToastUtils;

public class BleSettingPresenter {

    // ----- 推送表盘
    public static void pushWatchFace(BleApiCall bleApiCall, String path) {
        MassDataSender massDataSender = new MassDataSender(bleApiCall);
        // The callback logs each progress report with the sent and total lengths, and on
        // completion or failure it logs the result and shows a success or error toast.
        massDataSender.sendWatchFaceFile(path, new MassDataCallback() {
            @Override
            public void onProgress(int sentLength, int totalLength) {
                Log.i("pushWatchFace", "sendMassData -- sentCount = " + sentLength + ", totalCount = " + totalLength);
            }

            @Override
            public void onComplete() {
                Log.i("pushWatchFace", "sendMassData -- onComplete");
                ToastUtils.showSuccess("Push success!");
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                Log.i("pushWatchFace", "sendMassData -- onFail: errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                ToastUtils.showError("Push fail!");
            }
        });
    }

}
