/*
 * Each character comes from a SecureRandom index into the 62-character alphabet, so every position
 * is uniform over letters and digits.
 */
package com.yj.lh.util;

import java.security.SecureRandom;

/**
 * The request nonce (noncestr): 16 random letters and digits.
 */
public class RandomStringUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String randomString() {
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
