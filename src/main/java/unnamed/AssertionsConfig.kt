package unnamed

/** The switch of the timeline's checks of itself; [Assertions] tells whether they are on. */
object AssertionsConfig
