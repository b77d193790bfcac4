package com.renravik.facesearch.xm.miot.ble.security;

/**
 * Stand-in for the watch maker's native login library: it only hands out the fixed codes that the
 * app writes to (and reads from) the AUTH characteristic during the standard login. The app and
 * the fake watch (stubs/host) share these values; they are plain numbers of this stand-in, not the
 * maker's.
 */
public class BLECipher {
    public static int nativeStandardLoginStart() {
        return 1;
    }

    public static int nativeStandardLoginSuccess() {
        return 2;
    }

    public static int nativeStandardLoginFail() {
        return 3;
    }

    public static int nativeStandardLoginFailDecrypt() {
        return 4;
    }

    public static int nativeStandardLoginFailNotRegistered() {
        return 5;
    }

    public static int nativeStandardLoginFailRelogin() {
        return 6;
    }
}
