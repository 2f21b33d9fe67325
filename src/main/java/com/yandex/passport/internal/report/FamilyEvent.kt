/*
 * Declares report event names for family challenge steps, nested so that each name is built from
 * its parents. All five leaves sit under ChallengeEvent, giving names like family.challenge.shown.
 */
package com.yandex.passport.internal.report

internal object FamilyEvent :
    ReportEvent(value = "family") {
    /**
     * Renders as family.challenge; each leaf's value is appended after another dot.
     */
    object ChallengeEvent :
        ReportEvent(
            parent = FamilyEvent,
            value = "challenge"
        ) {
        object ChallengeShownEvent :
            ReportEvent(
                parent = ChallengeEvent,
                value = "shown"
            )

        object ChallengeErrorEvent :
            ReportEvent(
                parent = ChallengeEvent,
                value = "error"
            )

        /**
         * Renders as family.challenge.check_again_failed; underscores stay inside one segment, and
         * dots only join levels.
         */
        object CheckAgainFailedEvent :
            ReportEvent(
                parent = ChallengeEvent,
                value = "check_again_failed"
            )

        object CheckStateEvent :
            ReportEvent(
                parent = ChallengeEvent,
                value = "check_state"
            )

        object WebFinishedEvent :
            ReportEvent(
                parent = ChallengeEvent,
                value = "web_finished"
            )
    }
}
