/*
 * Checks that addCommonParams adds a nonce, a stamp and a signature. The signature must be
 * SignUtils' HMAC-SHA256 of every other entry under KEY, and changing any single value must change
 * it.
 */
package com.yj.lh.api;

import com.yj.lh.util.SignUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

// Robolectric, because RetrofitClient's static init asks android.os.Environment for a path.
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    /**
     * Must equal the key RetrofitClient signs with, or the first equality check fails.
     */
    private static final String KEY = "SIGN_KEY_PLACEHOLDER";

    @Test
    public void signatureCoversEveryOtherEntry() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "comment_newList");
        map.put("post_id", "12");
        map.put("token", "");
        RetrofitClient.addCommonParams(map);

        assertTrue(map.containsKey("noncestr"));
        assertTrue(map.containsKey("stamp"));
        String signature = map.remove("signature");
        // Three entries put plus noncestr and stamp: addCommonParams adds nothing else besides the
        // signature.
        assertEquals(5, map.size());
        assertEquals(SignUtils.hmacSha256Sign(map, KEY), signature);

        for (String key : map.keySet()) {
            HashMap<String, String> changed = new HashMap<>(map);
            // post_id "12" becomes "121" and the empty token becomes "1", so an empty value is
            // covered too.
            changed.put(key, map.get(key) + "1");
            assertNotEquals(key, signature, SignUtils.hmacSha256Sign(changed, KEY));
        }
    }
}
