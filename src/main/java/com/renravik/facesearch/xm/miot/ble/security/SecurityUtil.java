package com.renravik.facesearch.xm.miot.ble.security;

import java.io.ByteArrayOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The login's cryptography: HMAC-SHA256 and the session key derived from the login token.
 */
public class SecurityUtil {
    private static final String HMAC_SHA256 = "HmacSHA256";
    /**
     * Bytes of the derived session key: the first 16 check the watch, the next 16 sign the app.
     */
    private static final int SESSION_KEY_LENGTH = 32;

    /**
     * HMAC-SHA256 of data under key, or null when either is missing or empty.
     */
    public static byte[] sha256HMAC(byte[] key, byte[] data) {
        if (key == null || key.length == 0 || data == null) {
            return null;
        }
        try {
            Mac mac = Mac.getInstance(HMAC_SHA256);
            mac.init(new SecretKeySpec(key, HMAC_SHA256));
            return mac.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * HKDF-SHA256 (RFC 5869) of the token with the salt and no info: 32 bytes, or null when the
     * token or the salt is missing. An empty salt stands for 32 zero bytes, as the RFC says.
     */
    public static byte[] deriveSessionKey(byte[] token, byte[] salt) {
        if (token == null || token.length == 0 || salt == null) {
            return null;
        }
        byte[] pseudoRandomKey = sha256HMAC(salt.length == 0 ? new byte[SESSION_KEY_LENGTH] : salt, token);
        if (pseudoRandomKey == null) {
            return null;
        }
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] block = new byte[0];
        for (int counter = 1; output.size() < SESSION_KEY_LENGTH; counter++) {
            byte[] input = new byte[block.length + 1];
            System.arraycopy(block, 0, input, 0, block.length);
            input[block.length] = (byte) counter;
            block = sha256HMAC(pseudoRandomKey, input);
            if (block == null) {
                return null;
            }
            output.write(block, 0, block.length);
        }
        byte[] key = new byte[SESSION_KEY_LENGTH];
        System.arraycopy(output.toByteArray(), 0, key, 0, SESSION_KEY_LENGTH);
        return key;
    }
}
