/*
 * Tests SmartLockCommand on a JSON argument, a recording ResultHandler, and a saver lambda. The
 * handler turns each kind of answer into one string in answers: JSON text, a plain string, "error
 * " plus the code, or key=value from the first pair. Each test can then compare the whole ordered
 * sequence of answers. The saver records the login it receives and at once calls back with the
 * Boolean the test chose.
 */
package com.yandex.passport.internal.ui.domik.webam.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.yandex.passport.internal.ui.domik.webam.webview.WebAmBridge;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * Job P3 (the web sign-in page asks the app to save the login and password): without a password the page gets
 * the bridge's bad_types error and nothing is saved; a save that fails answers save_error, a saved one status ok.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartLockCommandTest {
    private final List<String> answers = new ArrayList<>();
    private String savedLogin;

    private final WebAmBridge.ResultHandler handler = new WebAmBridge.ResultHandler() {
        @Override public void onResult(JSONObject json) { answers.add(json.toString()); }
        @Override public void onString(String value) { answers.add(value); }
        @Override public void onError(WebAmBridge.BridgeError error) { answers.add("error " + error.getCode()); }
        // Only the first pair is recorded, so the pair status and ok becomes status=ok.
        @Override public void onPairs(Pair<String, ?> pair, Pair<String, ?>... pairs) {
            answers.add(pair.getFirst() + "=" + pair.getSecond());
        }
    };

    /**
     * Each call builds a new command that writes into the same answers list and the same
     * savedLogin.
     */
    private SmartLockCommand command(String args, Boolean saveResult) throws Exception {
        ActionHandler saver = (login, password, avatarUrl, owner, callback) -> {
            savedLogin = login;
            callback.invoke(saveResult);
        };
        return new SmartLockCommand(new JSONObject(args), handler, saver);
    }

    @Test
    public void withoutPasswordIsBadTypesAndNothingSaved() throws Exception {
        // savedLogin still null shows the saver was never called.
        command("{\"login\":\"user\"}", true).execute();

        assertEquals(List.of("error bad_types"), answers);
        assertNull(savedLogin);
    }

    @Test
    public void failedSaveIsSaveErrorAndSavedOneIsOk() throws Exception {
        command("{\"login\":\"user\",\"password\":\"secret\"}", false).execute();
        // Both answers are appended in call order; the saver received the login both times.
        command("{\"login\":\"user\",\"password\":\"secret\"}", true).execute();

        assertEquals(List.of("error save_error", "status=ok"), answers);
        assertEquals("user", savedLogin);
    }
}
