package unnamed

/** The account a new messenger profile is made for: its uid and the environment it lives in. */
class CallbackScope(val uid: Long, val environment: MessengerEnvironment)
