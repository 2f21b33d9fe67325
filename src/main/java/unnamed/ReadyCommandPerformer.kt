/*
 * Handles the ready command. It emits a Ready event carrying whether the status was "ok", and only
 * on "ok" reports an activation event with the target's mode and resolved registration variant. It
 * then wraps ReadyResult as a Result or a Status, depending on its runtime type.
 */
package unnamed

class ReadyCommandPerformer(
    val params: CommandParams,
    val eventSender: SlothFlows,
    val reporter: EventReporter2,
    val registrationTypeProvider: AuthVariantMapper,
) : CommandHandler<ReadyData> {

    override suspend fun execute(commandData: ReadyData): ResultOrStatus<Serializer, SlothStatus> {
        // The match is exact and case-sensitive, so a status such as "OK" counts as not ready.
        val isOk = commandData.status == "ok"
        eventSender.emitSlothEvent(SlothEvent.Ready(isOk))
        if (isOk) {
            reporter.report(AnalyticsEvent2.ActivatedEvent(
                mode = params.target.mode,
                regType = registrationTypeProvider.resolveVariantType(params = params.target)
            ))
        }
        // Typed as Any so that the when below checks the type at runtime. A value of neither type
        // throws.
        val result: Any = ReadyResult
        return when (result) {
            is Serializer -> ResultOrStatus.Result(result)
            is SlothStatus -> ResultOrStatus.Status(result)
            else -> throw IllegalStateException("$result is not ${SlothStatus::class} of ${Serializer::class}")
        }
    }
}
