/*
 * Defines the failure codes passed to verify and register callbacks, numbered consecutively from
 * -1 to -33. Every value is distinct, so a receiver can switch on the code to tell which step
 * failed.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth.ble;

/**
 * Negative failure codes handed to callbacks, one per step of connecting, login and registration.
 */
public class Status {
    /**
     * Also reported by BaseAuthenticator.enableStandardAuth when the standard-auth channel cannot
     * register its callback or its response.
     */
    public static final int DEVICE_NOT_CONNECTED = -1;
    /**
     * Raised by the authenticator's main-thread handler when a pending notify timeout fires before
     * the device answers.
     */
    public static final int WAIT_NOTIFY_TIMEOUT = -2;
    public static final int WRITE_START_FAILED = -3;
    public static final int OPEN_TOKEN_NOTIFY_FAILED = -4;
    public static final int TOKEN_NOT_MATCHED = -5;
    public static final int TOKEN_VERIFY_FAILED = -6;
    public static final int WRITE_END_FAILED = -7;
    public static final int OPEN_AUTH_NOTIFY_FAILED = -8;
    public static final int ENABLE_STANDARD_AUTH_FAILED = -9;
    public static final int REQUEST_DEVICE_INFO_FAILED = -10;
    public static final int DEVICE_INFO_ILLEGAL = -11;
    public static final int VERSION_NOT_SUPPORT = -12;
    public static final int IO_NOT_SUPPORT = -13;
    public static final int QR_NOT_FOUND = -14;
    public static final int GENERATE_KEYPAIR_FAILED = -15;
    public static final int SEND_PUBLIC_KEY_FAILED = -16;
    public static final int PARSE_PUBLIC_KEY_FAILED = -17;
    public static final int ECDH_FAILED = -18;
    public static final int NO_APP_CONFIRM = -19;
    public static final int SEND_APP_CONFIRM_FAILED = -20;
    public static final int SEND_APP_RANDOM_FAILED = -21;
    public static final int CHECK_OOB_FAILED = -22;
    /**
     * Reported when deriving the session key from the token and both randoms returns null.
     */
    public static final int DERIVE_KEY_FAILED = -23;
    /**
     * Reported when the device's confirm value differs from the HMAC the app computes over the two
     * randoms.
     */
    public static final int AUTH_CONFIRM_FAILED = -24;
    /**
     * This and the next two codes are chosen from the login result value the device sends on the
     * auth characteristic.
     */
    public static final int DEVICE_AUTH_FAILED = -25;
    public static final int DEVICE_AUTH_RELOGIN = -26;
    public static final int DEVICE_NOT_REGISTERED = -27;
    public static final int APPLY_DID_FROM_SERVER_FAILED = -28;
    public static final int WRITE_DID_TO_DEVICE_FAILED = -29;
    public static final int BIND_DID_TO_SERVER_FAILED = -30;
    public static final int WRITE_REGISTER_RESULT_FAILED = -31;
    public static final int ALREADY_REGISTER = -32;
    public static final int REGISTER_FAILED = -33;
}
