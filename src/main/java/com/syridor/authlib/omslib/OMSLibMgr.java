package com.syridor.authlib.omslib;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Local crypto of the library: DES for the account part of the local key, and the RFC 6238
 * one-time code sent with a login.
 */
public class OMSLibMgr {

    /** 8-byte DES key; changing it orphans every stored binding, since it forms the DB key. */
    private static final byte[] DES_KEY = "sYr1DoR8".getBytes(StandardCharsets.US_ASCII);
    private static final int TOTP_STEP_MILLIS = 30000;
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    private static final OMSLibMgr instance = new OMSLibMgr();

    private OMSLibMgr() {
    }

    public static OMSLibMgr getInstance() {
        return instance;
    }

    /**
     * DES/ECB/PKCS5Padding of the UTF-8 text, as Base64 without line breaks. ECB makes the result
     * depend on the text only, so it can be looked up.
     */
    public String DESDataEncrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY, "DES"));
        byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(enc, Base64.NO_WRAP);
    }

    /**
     * Current TOTP (RFC 6238: HMAC-SHA1, 30-second steps from the Unix epoch, 6 digits) of a
     * Base32 secret as binddevice returns it.
     */
    public String CalculateTOTP(String secretKey) throws Exception {
        return CalculateTOTP(secretKey, System.currentTimeMillis());
    }

    String CalculateTOTP(String secretKey, long timeMillis) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(base32Decode(secretKey), "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(timeMillis / TOTP_STEP_MILLIS).array());
        // RFC 4226 dynamic truncation.
        int offset = hash[hash.length - 1] & 0x0f;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        return String.format(Locale.US, "%06d", binary % 1000000);
    }

    /** RFC 4648 Base32, case-insensitive; '=' padding and spaces are skipped. */
    private static byte[] base32Decode(String text) {
        String s = text.replace("=", "").replace(" ", "").toUpperCase(Locale.US);
        byte[] out = new byte[s.length() * 5 / 8];
        int buffer = 0;
        int bits = 0;
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            int v = BASE32.indexOf(s.charAt(i));
            if (v < 0) {
                throw new IllegalArgumentException("Not a Base32 secret key");
            }
            buffer = (buffer << 5) | v;
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                out[n++] = (byte) (buffer >> bits);
            }
        }
        return out;
    }
}
