package com.yandex.passport.legacy.tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for cancellation of bunch of tasks.
 */
public class CancelTokenGroup {

    public List<CancelToken> tokens = new ArrayList<>();

    public void add(CancelToken token) {
        tokens.add(token);
    }

    /**
     * Cancels all tokens in the group and removes them from it.
     */
    public void cancelAll() {
        for (CancelToken token : tokens) {
            token.cancel();
        }
        tokens.clear();
    }

}
