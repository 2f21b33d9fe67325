/*
 * Turns the experiments JSON response into Experiments. A status other than "ok" gives an empty
 * snapshot. Otherwise each experiment's PASSPORT flag strings are split into name and value and
 * tagged with that experiment's test id.
 */
package com.yandex.passport.internal.flags.experiments

import android.text.TextUtils
import com.yandex.passport.internal.analytics.ErrorAnalyticsReporter
import com.yandex.passport.internal.network.response.ExperimentsJsonContainer
import app.log.LogLevel
import app.log.Logger2

class ExperimentsParser(
    private val experimentsReporter: ErrorAnalyticsReporter,
) {

    fun parse(experimentsJsonContainer: ExperimentsJsonContainer): Experiments {
        val root = experimentsJsonContainer.jsonObject
        // getString throws when "status" is absent. That call sits outside the try, so the
        // exception reaches the caller instead of being reported.
        if (!TextUtils.equals(root.getString("status"), "ok")) {
            experimentsReporter.reportReason("status")
            return Experiments.createEmpty()
        }
        val result = mutableMapOf<String, String>()
        val testIds = mutableMapOf<String, Int>()
        // A missing experiments array throws IllegalStateException here, also outside the per-item
        // try.
        val experiments = checkNotNull(root.optJSONArray("experiments"))
        for (i in 0 until experiments.length()) {
            // A broken experiment is reported as "flags" and skipped, but any flags it stored
            // before the failure stay in the maps.
            try {
                val experiment = experiments.getJSONObject(i)
                val tags = experiment.getJSONObject("PASSPORT")
                // An experiment without test_id tags its flags with 0.
                val testId = experiment.optInt("test_id", 0)
                val testIdFlags = tags.getJSONArray("flags")
                for (j in 0 until testIdFlags.length()) {
                    val rawFlag = testIdFlags.getString(j)
                    // Each flag has the form "name=value"
                    val parts = Regex("=").split(rawFlag, 2).toTypedArray()
                    // When a name repeats, the later experiment overwrites the value and the test
                    // id from the earlier one.
                    result[parts[0]] = parts[1]
                    testIds[parts[0]] = testId
                }
            } catch (e: Exception) {
                experimentsReporter.reportReason("flags")
                if (Logger2.isEnabled()) {
                    Logger2.log(LogLevel.DEBUG, null, "parseExperimentsResponse()", e)
                }
            }
        }
        return Experiments.create(result, testIds, experimentsJsonContainer.serverDate)
    }
}
