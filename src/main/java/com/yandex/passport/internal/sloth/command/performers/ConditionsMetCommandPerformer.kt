/*
 * Forwards a metrics command to the app's analytics tracker and marks it with a conditions-met
 * flag. The event name is the command's identifier. After tracking, it replies with an empty
 * result.
 */
package com.yandex.passport.internal.sloth.command.performers

import com.yandex.passport.internal.analytics.AnalyticsEvent
import com.yandex.passport.internal.analytics.AnalyticsTracker
import com.yandex.passport.internal.sloth.command.CommandError
import com.yandex.passport.internal.sloth.command.CommandPerformer
import com.yandex.passport.internal.sloth.command.CommandResult
import com.yandex.passport.internal.sloth.command.EmptyResult
import com.yandex.passport.internal.sloth.command.data.SendMetricsData
import result.Result

internal class ConditionsMetCommandPerformer(
    private val appAnalyticsTracker: AnalyticsTracker,
) : CommandPerformer<SendMetricsData> {

    @Suppress("MaxLineLength")
    override suspend fun perform(
        commandData: SendMetricsData,
    ): Result<CommandResult, CommandError> {
        // Map plus builds a new map, and the right-hand pair wins on a duplicate key. So any
        // "conditions_met" value the sender passed is replaced by "true", and the caller's params
        // map is left unchanged.
        appAnalyticsTracker.trackEvent(
            AnalyticsEvent.Event(commandData.identifier),
            commandData.params + ("conditions_met" to "true"),
        )
        // Wraps the value as success or failure depending on its type.
        return when (val value: Any = EmptyResult) {
            is CommandResult -> Result.Success(value)
            is CommandError -> Result.Failure(value)
            else -> error("$value is not ${CommandError::class} of ${CommandResult::class}")
        }
    }
}
