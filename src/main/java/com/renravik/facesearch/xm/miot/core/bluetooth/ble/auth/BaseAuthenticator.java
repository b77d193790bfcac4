/*
 * Base for device authenticators: authenticate connects by MAC through BluetoothManager, reports
 * the connection result, then hands control to the subclass's startVerify. Subclasses drive the
 * protocol with the helpers here: they register and enable notifications on the auth and token
 * characteristics, open a half-duplex standard-auth channel that delivers data to onReceive, read
 * and write characteristics, and arm a notify timeout on a main-looper handler. The open flags,
 * stored listeners, channel and canceled flag are shared across these steps. A listener must be
 * added before its notification is enabled. Failure and cancel both end in reset, which detaches
 * listeners, disables what is open, drops pending handler messages and disconnects.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble.auth;

import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renravik.facesearch.xm.miot.ble.BluetoothConstants;
import com.renravik.facesearch.xm.miot.ble.channel.Channel;
import com.renravik.facesearch.xm.miot.ble.channel.ChannelCallback;
import com.renravik.facesearch.xm.miot.ble.channel.IChannelReceiver;
import com.renravik.facesearch.xm.miot.core.bluetooth.BluetoothManager;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.Status;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.callback.AuthenticateCallback;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.channel.HalfDuplexChannel;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.response.BleResponse;

import java.security.SecureRandom;
import java.util.UUID;

public abstract class BaseAuthenticator implements Authenticator, IChannelReceiver {
    /**
     * Handler message id for the notify timeout. Any message subclasses post must use a different
     * what value, because this one is always routed to a timeout failure.
     */
    private static final int MSG_NOTIFY_TIMEOUT = 1;
    /**
     * The listener currently attached to the auth characteristic, kept so it can be removed later.
     * Adding a new one first removes the previous, so at most one is held.
     */
    private BleResponse<byte[]> mAuthNotificationResponse;
    private BleResponse<byte[]> mTokenNotificationResponse;

    /**
     * Assigned by authenticate. onAuthenticateFailure and onAuthenticateSuccess dereference it, so
     * they may run only after authenticate has been called.
     */
    public AuthenticateCallback mCallback;
    /**
     * Set only after enabling the auth notification succeeds. disableAuthNotification checks it,
     * so a disable request is sent only for a notification that was actually opened.
     */
    public boolean mAuthNotificationOpened = false;
    /**
     * Volatile, so a cancel made on one thread is seen by BLE and handler callbacks running on
     * another.
     */
    public volatile boolean mCanceled = false;
    /**
     * Runs on the main looper, so timeouts and subclass messages are handled on the main thread.
     * MSG_NOTIFY_TIMEOUT fails with WAIT_NOTIFY_TIMEOUT.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NOTIFY_TIMEOUT) {
                BaseAuthenticator.this.onAuthenticateFailure(Status.WAIT_NOTIFY_TIMEOUT);
            } else {
                BaseAuthenticator.this.processMessage(msg);
            }
        }
    };
    public final String mMac;
    /**
     * Secret input to session key derivation in subclasses.
     */
    public byte[] mToken;
    /**
     * Created on demand by enableStandardAuth and set back to null by disableStandardAuth, so a
     * later enable builds a fresh channel.
     */
    public HalfDuplexChannel mStandardAuthChannel;
    public boolean mTokenNotificationOpened = false;
    public final int mProductId;

    public BaseAuthenticator(int productId, String mac, byte[] token) {
        mProductId = productId;
        mMac = mac;
        mToken = token;
    }

    /**
     * Detaches both listeners before switching off notifications and the channel. Each disable
     * step does nothing when its flag or the channel shows nothing is open.
     */
    private void disableAllNotifications() {
        removeTokenNotificationResponse();
        removeAuthNotificationResponse();
        disableTokenNotification();
        disableAuthNotification();
        disableStandardAuth();
    }

    private void disableAuthNotification() {
        // The flag is cleared before the request and the result is ignored, so a repeated call
        // does nothing even if the disable itself failed.
        if (mAuthNotificationOpened) {
            mAuthNotificationOpened = false;
            BluetoothManager.get().disableNotification(this.mMac, BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTERISTIC_AUTH, new BleResponse<Void>() {
                public void onResponse(Void result) {
                }

                public void onFailed(int code) {
                }
            });
        }
    }

    private void disableTokenNotification() {
        if (mTokenNotificationOpened) {
            mTokenNotificationOpened = false;
            BluetoothManager.get().disableNotification(this.mMac, BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTERISTIC_TOKEN, new BleResponse<Void>() {
                @Override
                public void onResponse(Void result) {
                }

                @Override
                public void onFailed(int code) {
                }
            });
        }
    }

    /**
     * First makes sure the manager has a notification callback for the characteristic, then swaps
     * the stored listener for the new one. Returns false if either manager call fails. If the
     * second call fails, the old listener has already been removed and the field is left null.
     */
    public final boolean addAuthNotificationResponse(final BleResponse<byte[]> response) {
        if (!BluetoothManager.get().registerNotificationCallback(this.mMac, BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTERISTIC_AUTH)) {
            return false;
        }
        removeAuthNotificationResponse();
        if (!BluetoothManager.get().addNotificationResponse(this.mMac, BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTERISTIC_AUTH, response)) {
            return false;
        }
        this.mAuthNotificationResponse = response;
        return true;
    }

    /**
     * Same steps as addAuthNotificationResponse, applied to the token characteristic and its own
     * stored listener.
     */
    public final boolean addTokenNotificationResponse(final BleResponse<byte[]> response) {
        if (!BluetoothManager.get().registerNotificationCallback(this.mMac, BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTERISTIC_TOKEN)) {
            return false;
        }
        removeTokenNotificationResponse();
        if (!BluetoothManager.get().addNotificationResponse(this.mMac, BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTERISTIC_TOKEN, response)) {
            return false;
        }
        this.mTokenNotificationResponse = response;
        return true;
    }

    @Override
    public final void authenticate(final AuthenticateCallback callback) {
        // Stored before connecting because the connection callbacks below report through it.
        this.mCallback = callback;
        BluetoothManager.get().connectMiBle(this.mMac, new BleResponse<BluetoothGatt>() {
            @Override
            public void onResponse(BluetoothGatt bluetoothGatt) {
                // Results that arrive after cancel are dropped, so a canceled attempt never
                // reaches the callback or starts verification.
                if (!BaseAuthenticator.this.mCanceled) {
                    BaseAuthenticator.this.mCallback.onConnectSuccess();
                    BaseAuthenticator.this.startVerify();
                }
            }

            @Override
            public void onFailed(int code) {
                if (!BaseAuthenticator.this.mCanceled) {
                    BaseAuthenticator.this.mCallback.onConnectFailure(code);
                }
            }
        });
    }

    @Override
    public final void cancel() {
        // The guard makes cancel idempotent: reset runs only on the first call.
        if (!this.mCanceled) {
            this.mCanceled = true;
            reset();
        }
    }

    /**
     * Detaches the channel's response before disabling its notification and ignores the disable
     * result.
     */
    public final void disableStandardAuth() {
        if (this.mStandardAuthChannel != null) {
            this.mStandardAuthChannel.unregisterNotificationResponse();
            this.mStandardAuthChannel.disableNotification(new BleResponse<Void>() {
                public void onResponse(Void result) {
                }

                public void onFailed(int code) {
                }
            });
            this.mStandardAuthChannel = null;
        }
    }


    public final void enableAuthNotification(final BleResponse<Void> response) {
        // On success it marks the notification open. On failure it removes the listener added
        // earlier, so no stale listener remains. The caller's response may be null.
        BluetoothManager.get().enableNotification(this.mMac, BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTERISTIC_AUTH, new BleResponse<Void>() {
            public void onResponse(Void result) {
                BaseAuthenticator.this.mAuthNotificationOpened = true;
                if (response != null) {
                    response.onResponse(result);
                }
            }

            public void onFailed(int code) {
                BaseAuthenticator.this.removeAuthNotificationResponse();
                if (response != null) {
                    response.onFailed(code);
                }
            }
        });
    }

    public final void enableStandardAuth(final BleResponse<Void> bleResponse) {
        // The channel is built with this object as receiver, so data arriving on the standard-auth
        // characteristic reaches onReceive.
        if (mStandardAuthChannel == null) {
            mStandardAuthChannel = new HalfDuplexChannel(mMac, false, BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTERISTIC_STANDARD_AUTH, BaseAuthenticator.this);
        }
        // Short-circuits, so the response is registered only if the callback registered. Either
        // failure is reported as DEVICE_NOT_CONNECTED and nothing is enabled.
        if (!mStandardAuthChannel.registerNotificationCallback() || !mStandardAuthChannel.registerNotificationResponse()) {
            if (bleResponse != null) {
                bleResponse.onFailed(Status.DEVICE_NOT_CONNECTED);
            }
            return;
        }
        mStandardAuthChannel.enableNotification(new BleResponse<Void>() {
            public void onResponse(final Void result) {
                if (bleResponse != null) {
                    bleResponse.onResponse(result);
                }
            }

            public void onFailed(final int code) {
                // Reads the field into a local and checks it, because disableStandardAuth may have
                // set it to null before this callback runs.
                final HalfDuplexChannel channel = mStandardAuthChannel;
                if (channel != null) {
                    channel.unregisterNotificationResponse();
                }
                if (bleResponse != null) {
                    bleResponse.onFailed(code);
                }
            }
        });
    }


    public final void enableTokenNotification(final BleResponse<Void> response) {
        BluetoothManager.get().enableNotification(this.mMac, BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTERISTIC_TOKEN, new BleResponse<Void>() {
            public void onResponse(Void result) {
                BaseAuthenticator.this.mTokenNotificationOpened = true;
                if (response != null) {
                    response.onResponse(result);
                }
            }

            public void onFailed(int code) {
                BaseAuthenticator.this.removeTokenNotificationResponse();
                if (response != null) {
                    response.onFailed(code);
                }
            }
        });
    }

    /**
     * Returns 16 fresh bytes from a new SecureRandom on each call.
     */
    public byte[] generateAppRandom() {
        byte[] random = new byte[16];
        new SecureRandom().nextBytes(random);
        return random;
    }

    @Override
    public final boolean isCanceled() {
        return this.mCanceled;
    }

    /**
     * Reports the code and then tears everything down through reset. The success path below does
     * not reset, so the connection and notifications stay open after a successful verify.
     */
    public void onAuthenticateFailure(int code) {
        this.mCallback.onVerifyFailure(code);
        reset();
    }

    public void onAuthenticateSuccess(byte[] sessionKey) {
        this.mCallback.onVerifySuccess(sessionKey);
    }

    /**
     * No-op hook; subclasses override it to handle data from the standard-auth channel.
     */
    public void onReceive(byte[] valueByteArray, int valueType) {
    }

    /**
     * No-op hook for handler messages whose what value is not MSG_NOTIFY_TIMEOUT.
     */
    public void processMessage(Message message) {
    }

    public final void read(UUID uuid, BleResponse<byte[]> response) {
        BluetoothManager.get().read(this.mMac, BluetoothConstants.MISERVICE, uuid, response);
    }

    public void removeAuthNotificationResponse() {
        if (this.mAuthNotificationResponse != null) {
            BluetoothManager.get().removeNotificationResponse(this.mMac, BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTERISTIC_AUTH, this.mAuthNotificationResponse);
            this.mAuthNotificationResponse = null;
        }
    }

    /**
     * Returns whether a timeout was still pending. A false result means the timeout already fired
     * or was never armed.
     */
    public final boolean removeNotifyTimeout() {
        boolean hasMessages = this.mHandler.hasMessages(MSG_NOTIFY_TIMEOUT);
        if (hasMessages) {
            this.mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
        }
        return hasMessages;
    }

    public void removeTokenNotificationResponse() {
        if (this.mTokenNotificationResponse != null) {
            BluetoothManager.get().removeNotificationResponse(this.mMac, BluetoothConstants.MISERVICE, BluetoothConstants.CHARACTERISTIC_TOKEN, this.mTokenNotificationResponse);
            this.mTokenNotificationResponse = null;
        }
    }

    public abstract void startVerify();

    // Fails the authentication with WAIT_NOTIFY_TIMEOUT if no notification arrives within 15 s
    public final void waitNotifyTimeout() {
        // Removing first keeps at most one timeout pending, so each call restarts the window
        // instead of adding a second one.
        this.mHandler.removeMessages(MSG_NOTIFY_TIMEOUT);
        this.mHandler.sendEmptyMessageDelayed(MSG_NOTIFY_TIMEOUT, BluetoothConstants.NOTIFY_TIMEOUT);
    }

    public final void write(UUID uuid, byte[] value, BleResponse<Void> response) {
        BluetoothManager.get().write(this.mMac, BluetoothConstants.MISERVICE, uuid, value, response);
    }

    /**
     * Does nothing when no channel exists, that is before enableStandardAuth or after
     * disableStandardAuth, and the callback is not invoked then.
     */
    public final void writeStandardAuth(byte[] data, int type, ChannelCallback callback) {
        Channel channel = this.mStandardAuthChannel;
        if (channel != null) {
            channel.send(data, type, callback);
        }
    }

    /**
     * Shared teardown for cancel and failure. Passing null to removeCallbacksAndMessages clears
     * the pending timeout and any subclass messages. The disconnect result is ignored.
     */
    public void reset() {
        disableAllNotifications();
        this.mHandler.removeCallbacksAndMessages(null);
        BluetoothManager.get().disconnect(this.mMac, new BleResponse<Void>() {
            @Override
            public void onResponse(Void result) {
            }

            @Override
            public void onFailed(int code) {
            }
        });
    }
}
