package com.yandex.passport.legacy.tasks;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * Here we always store only last given {@link CancelToken} related constant.
 * Putting a new token for a key cancels the previous one.
 */
public class CancelTokenMap {

    @SuppressLint("UseSparseArrays")
    public Map<Integer, CancelToken> tokens = new HashMap<>();

    public void put(int what, CancelToken token) {
        cancel(what);
        tokens.put(what, token);
    }

    public void cancel(int what) {
        CancelToken token = tokens.get(what);
        if (token != null)
            token.cancel();
    }

}
