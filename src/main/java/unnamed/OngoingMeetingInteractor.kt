package unnamed

/** The user's meeting (the meetings' call features): a call taken here ends the meeting that goes on. */
class OngoingMeetingInteractor(private val meetings: TelemostController.CallFeatures) {
    fun stop() {
        if (meetings.isActive) {
            meetings.reset()
        }
    }
}
