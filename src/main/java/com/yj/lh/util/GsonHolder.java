package com.yj.lh.util;

import com.google.gson.Gson;

/**
 * One shared Gson instance, used to keep the user profile as JSON in SharedPreferences.
 */
public class GsonHolder {
    /**
     * Gson keeps no per-call state, so this one instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
