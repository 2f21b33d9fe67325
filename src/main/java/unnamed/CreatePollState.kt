package unnamed

/** What the user has set in the create-poll screen; the result of the screen is made from it. */
data class CreatePollState(
    val title: String,
    val options: List<String>,
    val anonymous: Boolean,
    val showResults: Boolean,
    val isMarkedImportant: Boolean,
)
