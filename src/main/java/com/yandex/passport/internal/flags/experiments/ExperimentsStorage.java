/*
 * Stores server-assigned experiments in two private SharedPreferences files and reads them back as
 * plain maps or as report parameters. One file holds experiment values as strings, plus two
 * timestamps stored as longs. The other holds integer test ids, the server date and its own
 * last-updated time. updateAll replaces both files wholesale. The readers merge both files, skip
 * the timestamp keys and can limit the result to, and take values from, a caller's filter map.
 */
package com.yandex.passport.internal.flags.experiments;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.report.ExperimentParam;
import com.yandex.passport.internal.report.ReportParam;
import com.yandex.passport.internal.report.TestIdParam;
import com.yandex.passport.legacy.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExperimentsStorage {

    /**
     * Timestamp keys stored next to the experiments. Both collectExperiments and
     * getFilteredExperiments skip them, so they never show up as experiments.
     */
    private static final String LAST_UPDATED_TIME_KEY = "__last__updated__time";
    private static final String LAST_ENQUEUE_TIME_KEY = "__last__enqueue__time";

    private static final String EXPERIMENTS_PREFERENCES_NAME = "experiments";
    private static final String TEST_IDS_PREFERENCES_NAME = "experiments_test_ids";

    /**
     * Stored in the test-id file, but the readers treat it like an experiment: it gets keyPrefix1
     * or an ExperimentParam, not the test-id form.
     */
    private static final String SERVER_DATE_KEY = "server_date";
    private static final String TEST_ID_PREFIX = "test_id_";

    public final Clock clock;

    @NonNull
    public final SharedPreferences prefs;

    @NonNull
    public final SharedPreferences testIdPrefs;

    public ExperimentsStorage(
            @NonNull Clock clock,
            @NonNull SharedPreferences experimentsPrefs,
            @NonNull SharedPreferences testIdsPrefs
    ) {
        this.clock = clock;
        prefs = experimentsPrefs;
        testIdPrefs = testIdsPrefs;
    }

    /**
     * Open the two files by their fixed names in private mode. The constructor takes the resulting
     * objects, not a Context.
     */
    @NonNull
    public static SharedPreferences getExperimentsPreferences(Context context) {
        return context.getSharedPreferences(EXPERIMENTS_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @NonNull
    public static SharedPreferences getTestIdsPreferences(Context context) {
        return context.getSharedPreferences(TEST_IDS_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * String.valueOf turns Integer test ids into decimal text and turns a null value into the text
     * "null".
     */
    public final void putFlag(Map<String, String> flags, String keyPrefix, String key, Object value) {
        flags.put(keyPrefix + key, String.valueOf(value));
    }

    /**
     * Returns one experiment's raw string, or null when the key is absent. Asking for one of the
     * timestamp keys throws ClassCastException, because those are stored as longs.
     */
    public String getValue(@NonNull String key) {
        return prefs.getString(key, null);
    }

    /**
     * Merges both files into one flat map. Experiment keys get keyPrefix1, and test-id keys get
     * keyPrefix2 except server_date, which gets keyPrefix1. With a filter, only keys present in
     * the filter are kept, experiment values are replaced by the filter's values, and test-id
     * values stay as stored. Example: experiments {a=1, b=2}, test ids {77=3}, filter {a=on, 77=x}
     * and prefixes experiments_ and test_id_ give {experiments_a=on, test_id_77=3}; server_date is
     * dropped because the filter lacks it.
     */
    public final Map<String, String> collectExperiments(String keyPrefix1, String keyPrefix2, Map<String, String> filter) {
        final Set<String> filterKeys = filter == null ? null : filter.keySet();
        Map<String, String> rawExperiments = new HashMap<>();
        Set<? extends Map.Entry<String, ?>> flags = prefs.getAll().entrySet();
        for (Map.Entry<String, ?> entry : flags) {
            if (LAST_UPDATED_TIME_KEY.equals(entry.getKey()) || LAST_ENQUEUE_TIME_KEY.equals(entry.getKey())) {
                continue;
            }
            if (filterKeys != null && !filterKeys.contains(entry.getKey())) {
                continue;
            }
            // With a filter, reaching this check means the key passed the keySet test above. So
            // this branch is always taken, and every filtered experiment gets the filter's value.
            if (filter != null && filter.containsKey(entry.getKey())) {
                putFlag(rawExperiments, keyPrefix1, entry.getKey(), filter.get(entry.getKey()));
            }
            else {
                putFlag(rawExperiments, keyPrefix1, entry.getKey(), entry.getValue());
            }
        }

        // Test ids are written second, so a test-id key with the same prefixed name replaces the
        // experiment entry. For example, an experiment named server_date is overwritten when both
        // use keyPrefix1.
        Set<? extends Map.Entry<String, ?>> testIds = testIdPrefs.getAll().entrySet();

        for (Map.Entry<String, ?> entry : testIds) {
            if (LAST_UPDATED_TIME_KEY.equals(entry.getKey())) {
                continue;
            }
            if (filterKeys != null && !filterKeys.contains(entry.getKey())) {
                continue;
            }
            if (SERVER_DATE_KEY.equals(entry.getKey())) {
                putFlag(rawExperiments, keyPrefix1, entry.getKey(), entry.getValue());
            }
            else {
                putFlag(rawExperiments, keyPrefix2, entry.getKey(), entry.getValue());
            }
        }

        return rawExperiments;
    }

    public Map<String, String> getExperiments() {
        return collectExperiments("", TEST_ID_PREFIX, null);
    }

    @Deprecated
    public Map<String, String> getLegacyExperiments() {
        return collectExperiments("experiments_", TEST_ID_PREFIX, null);
    }

    @Deprecated
    public Map<String, String> getFilteredLegacyExperiments(@Nullable Map<String, String> filter) {
        return collectExperiments("experiments_", TEST_ID_PREFIX, filter);
    }

    /**
     * Returns 0 when no value is stored. That includes the moment right after saveExperiments,
     * because its clear() also removes this key.
     */
    public long getLastEnqueueTime() {
        return prefs.getLong(LAST_ENQUEUE_TIME_KEY, 0);
    }

    /**
     * Keeps now (the clock's elapsed real time) as the time a fetch of the experiments was started.
     */
    public void markEnqueued() {
        prefs.edit().putLong(LAST_ENQUEUE_TIME_KEY, clock.elapsedRealtime()).apply();
    }

    /**
     * Written by saveExperiments and touchLastUpdatedTime; 0 before the first of these runs.
     */
    public long getLastUpdatedTime() {
        return prefs.getLong(LAST_UPDATED_TIME_KEY, 0);
    }

    public List<ReportParam> getAllExperiments() {
        return getFilteredExperiments(null);
    }

    /**
     * Applies the same selection rules as collectExperiments but returns typed report parameters
     * instead of prefixed strings. Experiments and server_date become ExperimentParam, other test
     * ids become TestIdParam, and no prefixes are added.
     */
    public List<ReportParam> getFilteredExperiments(@Nullable Map<String, String> filter) {
        final Set<String> filterKeys = filter == null ? null : filter.keySet();
        List<ReportParam> reportExperiments = new ArrayList<>();
        Set<? extends Map.Entry<String, ?>> flags = prefs.getAll().entrySet();
        for (Map.Entry<String, ?> entry : flags) {
            if (LAST_UPDATED_TIME_KEY.equals(entry.getKey()) || LAST_ENQUEUE_TIME_KEY.equals(entry.getKey())) {
                continue;
            }
            if (filterKeys != null && !filterKeys.contains(entry.getKey())) {
                continue;
            }
            if (filter != null && filter.containsKey(entry.getKey())) {
                reportExperiments.add(new ExperimentParam(entry.getKey(), filter.get(entry.getKey())));
            }
            else {
                reportExperiments.add(new ExperimentParam(entry.getKey(), entry.getValue()));
            }
        }

        Set<? extends Map.Entry<String, ?>> testIds = testIdPrefs.getAll().entrySet();
        for (Map.Entry<String, ?> entry : testIds) {
            if (LAST_UPDATED_TIME_KEY.equals(entry.getKey())) {
                continue;
            }
            if (filterKeys != null && !filterKeys.contains(entry.getKey())) {
                continue;
            }
            if (SERVER_DATE_KEY.equals(entry.getKey())) {
                reportExperiments.add(new ExperimentParam(entry.getKey(), entry.getValue()));
            }
            else {
                reportExperiments.add(new TestIdParam(entry.getKey(), entry.getValue()));
            }
        }
        return reportExperiments;
    }

    /**
     * Experiments are written before test ids. Each save clears its own file first, so keys
     * missing from the new container disappear, and each save stamps its own last-updated time.
     */
    public void updateAll(@NonNull Experiments experimentsContainer) {
        Logger.log("updateAll: experimentsContainer=" + experimentsContainer);
        saveExperiments(experimentsContainer.getExperiments());
        saveTestIds(experimentsContainer.getTestIds(), experimentsContainer.getServerDate());
    }

    public final void saveExperiments(Map<String, String> experiments) {
        // An editor applies clear() before any puts when the edit is applied, whatever the call
        // order, so the new values survive.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (Map.Entry<String, String> entry : experiments.entrySet()) {
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.putLong(LAST_UPDATED_TIME_KEY, clock.elapsedRealtime()).apply();
    }

    /**
     * Refreshes only the experiments file's timestamp; values and the test-id file's timestamp
     * stay as they are.
     */
    public void touchLastUpdatedTime() {
        prefs.edit().putLong(LAST_UPDATED_TIME_KEY, clock.elapsedRealtime()).apply();
    }

    public final void saveTestIds(Map<String, Integer> testIds, String serverDate) {
        SharedPreferences.Editor editor = testIdPrefs.edit().clear();
        for (Map.Entry<String, Integer> entry : testIds.entrySet()) {
            // Unboxes each Integer, so a null id throws NullPointerException before apply() runs,
            // and neither the clear nor any put takes effect.
            editor.putInt(entry.getKey(), entry.getValue());
        }
        // If serverDate is null, putString removes the key, so later reads return no server_date
        // entry.
        editor.putLong(LAST_UPDATED_TIME_KEY, clock.elapsedRealtime())
                .putString(SERVER_DATE_KEY, serverDate)
                .apply();
    }

    @Override
    public String toString() {
        // Dumps both files in full, timestamp keys included, as key=value pairs joined by a comma
        // and a newline. When both files are empty, the result is an opening brace, two newlines
        // and a closing brace.
        final StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (sb.length() > 0) {
                sb.append(",\n");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        for (Map.Entry<String, ?> entry : testIdPrefs.getAll().entrySet()) {
            if (sb.length() > 0) {
                sb.append(",\n");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
        }
        return '{' + "\n" + sb.toString() + "\n}";
    }
}
