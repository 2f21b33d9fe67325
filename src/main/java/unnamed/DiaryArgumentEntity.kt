package unnamed

/**
 * One argument of a recorded diary method (a row of diary_argument): its name, its value as text
 * (null for a null argument) and the id of the diary_method row it belongs to.
 */
data class DiaryArgumentEntity(
    val id: Long = 0,
    val name: String,
    val value: String?,
    val methodId: Long,
    val issuedAt: Long
)
