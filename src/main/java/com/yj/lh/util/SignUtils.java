package com.yj.lh.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signature: HMAC-SHA256 over "k1=v1&k2=v2..." of the map's entries sorted by key, the key
 * "signature" itself and null values left out, as lower-case hex. The backend checks it the same way.
 */
public class SignUtils {

    /**
     * Values go in as they are, with no URL encoding. Example: {b=2, a=1, signature=x, c=null}
     * signs "a=1&b=2".
     */
    public static String hmacSha256Sign(Map<String, String> params, String key) {
        StringBuilder content = new StringBuilder();
        // The copy sorts by key, so the result does not depend on the order of the caller's map. A
        // null key throws here.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("signature".equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.toString().getBytes(StandardCharsets.UTF_8))) {
                // Two digits per byte, zero-padded, so the 32 bytes of SHA-256 give 64 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure comes out unchecked, such as a missing algorithm or a null key.
            throw new IllegalStateException(e);
        }
    }
}
