/*
 * Handles a social-auth command. With no social configuration it returns a Failure status at once.
 * Otherwise it reports the start, emits a SocialAuth request and returns SocialAuthResult.
 */
package unnamed

class SocialAuthCommandPerformer(
    private val reporter: EventReporter,
    private val eventSender: SlothFlows,
) : CommandHandler<SocialAuthData> {

    override suspend fun performCommand(commandData: SocialAuthData): ResultOrStatus<Result, Status> {
        val socialConfiguration = commandData.socialConfiguration
        if (socialConfiguration == null) return ResultOrStatus.Status(Status.Failure)
        reporter.report(AnalyticsEvent.SocialAuthStartedEvent(socialConfiguration))
        eventSender.emitRequest(SlothRequest.SocialAuth(socialConfiguration))
        return ResultOrStatus.Result(SocialAuthResult)
    }

}
