package com.torvivel.payment;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digest of the app's signing certificate that KBZPay.startPay hands to the KBZPay app: the
 * SHA-256 of the bytes as lower-case hex.
 */
public class SignatureDigest {
    public static String digest(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
