/*
 * Declares a tree of report event names for account upgrade. Each nested object passes its
 * enclosing object as parent, so ReportEvent.toString joins the values with dots from the root
 * down; the root alone renders as account_upgrade.
 */
package com.yandex.passport.internal.report

internal object AccountUpgradeEvent :
    ReportEvent(value = "account_upgrade") {
    /**
     * Renders as account_upgrade.relevance_check; its two children add .relevant or .not_relevant.
     */
    object RelevanceCheckEvent :
        ReportEvent(
            parent = AccountUpgradeEvent,
            value = "relevance_check"
        ) {
        object RelevantEvent :
            ReportEvent(
                parent = RelevanceCheckEvent,
                value = "relevant"
            )

        object NotRelevantEvent :
            ReportEvent(
                parent = RelevanceCheckEvent,
                value = "not_relevant"
            )
    }

    /**
     * Its children render as account_upgrade.status.request and account_upgrade.status.actualize.
     */
    object AccountUpgradeStatusEvent :
        ReportEvent(
            parent = AccountUpgradeEvent,
            value = "status"
        ) {
        object StatusRequestEvent :
            ReportEvent(
                parent = AccountUpgradeStatusEvent,
                value = "request"
            )

        object StatusActualizeEvent :
            ReportEvent(
                parent = AccountUpgradeStatusEvent,
                value = "actualize"
            )
    }

    /**
     * Its five children render as account_upgrade.upgrade followed by .url, .shown, .success,
     * .skip or .inited_by_host.
     */
    object UpgradeEvent :
        ReportEvent(
            parent = AccountUpgradeEvent,
            value = "upgrade"
        ) {
        object UrlEvent :
            ReportEvent(
                parent = UpgradeEvent,
                value = "url"
            )

        object ShownEvent :
            ReportEvent(
                parent = UpgradeEvent,
                value = "shown"
            )

        object SuccessEvent :
            ReportEvent(
                parent = UpgradeEvent,
                value = "success"
            )

        object SkipEvent :
            ReportEvent(
                parent = UpgradeEvent,
                value = "skip"
            )

        object InitedByHostEvent :
            ReportEvent(
                parent = UpgradeEvent,
                value = "inited_by_host"
            )
    }
}
