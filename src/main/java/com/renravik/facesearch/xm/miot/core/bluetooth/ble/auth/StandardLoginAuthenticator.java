/*
 * Runs the standard login handshake. startVerify attaches a listener to the auth characteristic
 * and enables its notification. prepareStandardAuth then opens the standard-auth channel,
 * writeLoginStart writes the start value to the auth characteristic, and sendAppRandom sends 16
 * random bytes over the channel. The device answers on the channel: its random lets the app derive
 * a session key and its own confirm value, and the device's confirm is checked before the app
 * confirm is sent. The device reports the final result on the auth characteristic, which is mapped
 * to success or a Status code. Every step checks isCanceled, and each send arms the notify
 * timeout.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.auth;

import com.renravik.facesearch.xm.miot.ble.BluetoothConstants;
import com.renravik.facesearch.xm.miot.ble.channel.ChannelCallback;
import com.renravik.facesearch.xm.miot.ble.security.BLECipher;
import com.renravik.facesearch.xm.miot.ble.security.SecurityUtil;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.Status;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.response.BleResponse;
import com.renravik.facesearch.xm.util.ByteUtil;

public class StandardLoginAuthenticator extends BaseAuthenticator {
    private byte[] mAppConfirm;
    private byte[] mAppRandom;
    private byte[] mDeviceKey;
    private byte[] mDeviceRandom;
    public byte[] mSessionKey;

    public StandardLoginAuthenticator(int productId, String mac, byte[] token) {
        super(productId, mac, token);
    }

    /**
     * Expects the device confirm to be an HMAC keyed by the device key over the device random
     * followed by the app random, the reverse of the order used for the app confirm. With two
     * 16-byte randoms, bytes 0 to 15 hold the device random and bytes 16 to 31 the app random.
     * Relies on receiveDeviceRandom having run first.
     */
    private void receiveDeviceConfirm(byte[] deviceConfirm) {
        byte[] values = new byte[mDeviceRandom.length + mAppRandom.length];
        System.arraycopy(mDeviceRandom, 0, values, 0, mDeviceRandom.length);
        System.arraycopy(mAppRandom, 0, values, mDeviceRandom.length, mAppRandom.length);
        if (ByteUtil.equals(deviceConfirm, SecurityUtil.sha256HMAC(mDeviceKey, values))) {
            this.sendAppConfirm();
            return;
        }
        this.onAuthenticateFailure(Status.AUTH_CONFIRM_FAILED);
    }

    private void receiveDeviceRandom(byte[] deviceRandom) {
        this.mDeviceRandom = deviceRandom;
        // The app random is placed first, then the device random. With 16 bytes each this gives 32
        // bytes, the input both to key derivation and to the app confirm HMAC.
        byte[] randoms = new byte[this.mAppRandom.length + this.mDeviceRandom.length];
        System.arraycopy(this.mAppRandom, 0, randoms, 0, this.mAppRandom.length);
        System.arraycopy(this.mDeviceRandom, 0, randoms, this.mAppRandom.length, this.mDeviceRandom.length);
        this.mSessionKey = SecurityUtil.deriveSessionKey(this.mToken, randoms);
        // A null key fails with DERIVE_KEY_FAILED before any slicing. The copies below need a key
        // of at least 32 bytes.
        if (this.mSessionKey == null) {
            onAuthenticateFailure(Status.DERIVE_KEY_FAILED);
            return;
        }
        // First 16 bytes of the session key verify the device, the next 16 sign the app confirm
        mDeviceKey = new byte[16];
        System.arraycopy(this.mSessionKey, 0, this.mDeviceKey, 0, 16);
        byte[] bytes = new byte[16];
        System.arraycopy(this.mSessionKey, 16, bytes, 0, 16);
        mAppConfirm = SecurityUtil.sha256HMAC(bytes, randoms);
        // Nothing is sent here; the timeout covers the wait for the device confirm.
        waitNotifyTimeout();
    }

    private void sendAppConfirm() {
        // An empty confirm means the device-random step never completed, so there is nothing to
        // send.
        if (ByteUtil.isEmpty(mAppConfirm)) {
            onAuthenticateFailure(Status.NO_APP_CONFIRM);
        } else {
            // Sent with type 10. A send result of 0 means the write went through, and the flow
            // then waits for the final result on the auth characteristic.
            writeStandardAuth(mAppConfirm, 10, new ChannelCallback() {
                @Override
                public void onCallback(int code) {
                    if (!StandardLoginAuthenticator.this.isCanceled()) {
                        if (code == 0) {
                            StandardLoginAuthenticator.this.waitNotifyTimeout();
                        } else {
                            StandardLoginAuthenticator.this.onAuthenticateFailure(Status.SEND_APP_CONFIRM_FAILED);
                        }
                    }
                }
            });
        }

    }

    @Override
    public void onReceive(byte[] valueByteArray, int valueType) {
        if (!this.isCanceled()) {
            // Any channel message clears the pending timeout. Types other than 12 and 13 are then
            // ignored and no new timeout is armed.
            removeNotifyTimeout();
            if (valueType == 12) {
                receiveDeviceConfirm(valueByteArray);
                return;
            }
            if (valueType == 13) {
                receiveDeviceRandom(valueByteArray);
            }
        }

    }

    /**
     * Once the channel notification is enabled, the handshake starts with writeLoginStart.
     */
    public void prepareStandardAuth() {
        enableStandardAuth(new BleResponse<Void>() {
            @Override
            public void onResponse(Void result) {
                if (!StandardLoginAuthenticator.this.isCanceled()) {
                    StandardLoginAuthenticator.this.writeLoginStart();
                }
            }

            @Override
            public void onFailed(int code) {
                if (!StandardLoginAuthenticator.this.isCanceled()) {
                    StandardLoginAuthenticator.this.onAuthenticateFailure(Status.ENABLE_STANDARD_AUTH_FAILED);
                }

            }
        });
    }

    public void sendAppRandom() {
        // A new random is generated for each attempt and kept for key derivation and the confirm
        // check.
        mAppRandom = this.generateAppRandom();
        // Sent with type 11. On success the flow waits for the device random on the channel.
        writeStandardAuth(this.mAppRandom, 11, new ChannelCallback() {
            @Override
            public void onCallback(int code) {
                if (!StandardLoginAuthenticator.this.isCanceled()) {
                    if (code == 0) {
                        StandardLoginAuthenticator.this.waitNotifyTimeout();
                    } else {
                        StandardLoginAuthenticator.this.onAuthenticateFailure(Status.SEND_APP_RANDOM_FAILED);
                    }
                }

            }
        });
    }

    @Override
    public void startVerify() {
        // The listener compares each notification with byte forms of values from BLECipher. The
        // success value completes with the session key. Both plain-fail values give
        // DEVICE_AUTH_FAILED, and the not-registered and relogin values give their own codes. Any
        // other value only clears the timeout.
        boolean addAuthNotificationResponse = this.addAuthNotificationResponse(new BleResponse<byte[]>() {
            @Override
            public void onResponse(byte[] bytes) {
                if (!StandardLoginAuthenticator.this.isCanceled()) {
                    StandardLoginAuthenticator.this.removeNotifyTimeout();
                    if (ByteUtil.equals(bytes, ByteUtil.fromInt(BLECipher.nativeStandardLoginSuccess()))) {
                        StandardLoginAuthenticator.this.onAuthenticateSuccess(StandardLoginAuthenticator.this.mSessionKey);
                    } else if (!ByteUtil.equals(bytes, ByteUtil.fromInt(BLECipher.nativeStandardLoginFail())) && !ByteUtil.equals(bytes, ByteUtil.fromInt(BLECipher.nativeStandardLoginFailDecrypt()))) {
                        if (ByteUtil.equals(bytes, ByteUtil.fromInt(BLECipher.nativeStandardLoginFailNotRegistered()))) {
                            StandardLoginAuthenticator.this.onAuthenticateFailure(Status.DEVICE_NOT_REGISTERED);
                        } else if (ByteUtil.equals(bytes, ByteUtil.fromInt(BLECipher.nativeStandardLoginFailRelogin()))) {
                            StandardLoginAuthenticator.this.onAuthenticateFailure(Status.DEVICE_AUTH_RELOGIN);
                        }
                    } else {
                        StandardLoginAuthenticator.this.onAuthenticateFailure(Status.DEVICE_AUTH_FAILED);
                    }
                }
            }

            @Override
            public void onFailed(int code) {

            }
        });
        // The notification is enabled only when the listener was attached; otherwise the attempt
        // fails with OPEN_AUTH_NOTIFY_FAILED at once.
        if (addAuthNotificationResponse) {
            this.enableAuthNotification(new BleResponse<Void>() {
                @Override
                public void onFailed(int code) {
                    if (!StandardLoginAuthenticator.this.isCanceled()) {
                        StandardLoginAuthenticator.this.onAuthenticateFailure(Status.OPEN_AUTH_NOTIFY_FAILED);
                    }

                }

                @Override
                public void onResponse(Void result) {
                    if (!StandardLoginAuthenticator.this.isCanceled()) {
                        StandardLoginAuthenticator.this.prepareStandardAuth();
                    }

                }
            });
        } else {
            this.onAuthenticateFailure(Status.OPEN_AUTH_NOTIFY_FAILED);
        }

    }

    public void writeLoginStart() {
        // Written directly to the auth characteristic rather than through the channel. Success
        // moves on to sendAppRandom.
        write(BluetoothConstants.CHARACTERISTIC_AUTH, ByteUtil.fromInt(BLECipher.nativeStandardLoginStart()), new BleResponse<Void>() {
            @Override
            public void onResponse(Void result) {
                if (!StandardLoginAuthenticator.this.isCanceled()) {
                    sendAppRandom();
                }
            }

            @Override
            public void onFailed(int code) {
                if (!StandardLoginAuthenticator.this.isCanceled()) {
                    onAuthenticateFailure(Status.WRITE_START_FAILED);
                }

            }
        });
    }



}
