/*
 * Turns a RequestBean's params into the sign value. sign joins them in key order and appends the
 * app key, then passes the text to md5, which returns lowercase hex.
 */
package com.join.mgps.Util;

import com.join.mgps.dto.RequestBean;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Signs account requests: MD5 of the params (without "sign") sorted by key, as
 * "k=v&k=v", followed by "&key=" and the app key. The server checks it the same way.
 */
public class SignUtil {

    private static final String APP_KEY = "dianwan_8c3f61a2b7e94d05";

    private SignUtil() {
    }

    /**
     * Lowercase hex MD5 signature of the request's params.
     */
    public static String sign(RequestBean bean) {
        // For params {uid=5, token=t, sign=old} the text is token=t&uid=5&key= followed by the app
        // key. Any existing sign is skipped, so signing again gives the same result.
        StringBuilder sb = new StringBuilder();
        // getParams is a TreeMap copy, so the keys come sorted
        for (Map.Entry<String, String> entry : bean.getParams().entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        sb.append("&key=").append(APP_KEY);
        return md5(sb.toString());
    }

    static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Masking with 0xf drops the sign bits, so byte -1 (0xff) gives f then f. Each
                // byte yields two digits, 32 in all.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Both are guaranteed on every Java platform
            throw new IllegalStateException(e);
        }
    }
}
