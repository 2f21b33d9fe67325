/*
 * Holds one parsed experiments snapshot: flag name to value, flag name to the test id that
 * supplied it, and a server date that may be null.
 */
package com.yandex.passport.internal.flags.experiments

class Experiments(
    val experiments: Map<String, String>,
    val testIds: Map<String, Int>,
    val serverDate: String?,
) {

    override fun toString(): String {
        // Prints the three parts separated by spaces; a missing date prints as "null".
        return "$experiments $testIds $serverDate"
    }

    companion object {

        fun createEmpty() = Experiments(experiments = emptyMap(), testIds = emptyMap(), serverDate = null)

        fun create(experiments: Map<String, String>, testIds: Map<String, Int>, serverDate: String?) =
            Experiments(experiments, testIds, serverDate)
    }
}
