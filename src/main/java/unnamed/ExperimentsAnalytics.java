/*
 * Reports A/B experiment events through Analytics2: requests, received and saved experiment names,
 * resolution results, parse and call errors, blocked experiments and the current whitelist. Each
 * report method builds its parameter map from name-value pairs and sends one named event, except
 * reportTestIds, which stores an environment value. The chatListToggled and timelineToggled flags
 * make each toggle report fire at most once per instance.
 */
package unnamed;

import java.util.ArrayList;
import kotlinx.serialization.json.JsonObject;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class ExperimentsAnalytics {
    public final Analytics2 analytics;
    public final ExperimentsWhiteList experimentsWhiteList;
    /**
     * Each flag is set by the first call of its toggle method and is not reset anywhere in this
     * class.
     */
    public boolean chatListToggled;
    public boolean timelineToggled;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(y63 marker) {
            this();
        }

        public Companion() {
        }
    }

    public enum Source {
        /**
         * value holds the text form, local or network, which matches reportResolved taking its
         * source as a String.
         */
        Local("local"),
        Network("network");

        public final String value;

        Source(String it) {
            this.value = it;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public ExperimentsAnalytics(Analytics2 analytics, ExperimentsWhiteList experimentsWhiteList) {
        ei6.f(analytics, "analytics");
        ei6.f(experimentsWhiteList, "experimentsWhiteList");
        this.analytics = analytics;
        this.experimentsWhiteList = experimentsWhiteList;
    }

    public final void reportBlocked(String name, JsonObject data) {
        String str;
        ei6.f(name, "name");
        Analytics2 analytics2 = this.analytics;
        kz8[] pairs = new kz8[2];
        pairs[0] = s8d.a("name", name);
        // A null data object is sent as a null data parameter rather than omitted; otherwise the
        // JSON object's text form is sent.
        if (data != null) {
            str = data.toString();
        } else {
            str = null;
        }
        pairs[1] = s8d.a("data", str);
        analytics2.reportEvent("ab_experiment_blocked", xe7.k(pairs));
    }

    public final void reportResolved(String name, boolean result, String source) {
        ei6.f(name, "name");
        ei6.f(source, "source");
        Analytics2 analytics2 = this.analytics;
        // The enabled flag is boxed so it can sit in the same parameter map as the strings.
        analytics2.reportEvent("ab_experiment_resolved", xe7.k(s8d.a("name", name), s8d.a("enabled", Boolean.valueOf(result)), s8d.a("source", source)));
    }

    public final void reportSaved(List<String> experiments, List<String> outdatedExperiments) {
        ei6.f(experiments, "experiments");
        ei6.f(outdatedExperiments, "outdatedExperiments");
        Analytics2 analytics2 = this.analytics;
        analytics2.reportEvent("ab_experiments_saved", xe7.k(s8d.a("savedNames", experiments), s8d.a("outdatedNames", outdatedExperiments)));
    }

    public final void reportState(List<String> experiments) {
        ei6.f(experiments, "experiments");
        Analytics2 analytics2 = this.analytics;
        kz8[] pairs = new kz8[2];
        // Only the names of whitelisted experiments are sent, alongside the caller's own list
        // under the names key.
        Iterable<Experiment> whiteList = this.experimentsWhiteList.getExperiments();
        Collection arrayList = new ArrayList(n52.w(whiteList, 10));
        for (Experiment experiment : whiteList) {
            arrayList.add(experiment.getName());
        }
        pairs[0] = s8d.a("whiteList", arrayList);
        pairs[1] = s8d.a("names", experiments);
        analytics2.reportEvent("ab_state_info", xe7.k(pairs));
    }

    public final void reportCallError(ApiError apiError) {
        ei6.f(apiError, "apiError");
        Analytics2 analytics2 = this.analytics;
        // Only the numeric error code is reported; nothing else from apiError is included.
        analytics2.reportEvent("ab_experiments_call_error", we7.f(s8d.a("code", Integer.valueOf(apiError.getCode()))));
    }

    public final void reportRequest() {
        this.analytics.reportEvent("ab_experiments_request");
    }

    public final void reportReceived(List<String> backendExperiments) {
        ei6.f(backendExperiments, "backendExperiments");
        Analytics2 analytics2 = this.analytics;
        analytics2.reportEvent("ab_experiments_received", we7.f(s8d.a("names", backendExperiments)));
    }

    public final void reportParseError(String name, JsonObject data) {
        String str;
        ei6.f(name, "name");
        Analytics2 analytics2 = this.analytics;
        kz8[] pairs = new kz8[2];
        pairs[0] = s8d.a("name", name);
        if (data != null) {
            str = data.toString();
        } else {
            str = null;
        }
        pairs[1] = s8d.a("data", str);
        analytics2.reportEvent("ab_experiment_parse_error", xe7.k(pairs));
    }

    public final void reportChatListToggle(boolean showPlaceholder) {
        if (!this.chatListToggled) {
            this.chatListToggled = true;
            // showPlaceholder picks the on or the off event, but only the first call ever reaches
            // analytics.
            if (showPlaceholder) {
                this.analytics.reportEvent("test_chatlist_toggle_on");
            } else {
                this.analytics.reportEvent("test_chatlist_toggle_off");
            }
        }
    }

    public final void reportTimelineToggle(boolean showPlaceholder) {
        if (!this.timelineToggled) {
            this.timelineToggled = true;
            if (showPlaceholder) {
                this.analytics.reportEvent("test_timeline_toggle_on");
            } else {
                this.analytics.reportEvent("test_timeline_toggle_off");
            }
        }
    }

    public final void reportTestIds(Set<String> testIds) {
        ei6.f(testIds, "testIds");
        // The set is sent as its toString text under the experiments environment key, not as an
        // event.
        this.analytics.putEnvironmentValue("experiments", testIds.toString());
    }
}
