/*
 * Holds a named method entry: whether it is a UI method, its issue time and an optional upload id.
 */
package unnamed

data class DiaryMethodEntity(
    val id: Long = 0,
    val name: String,
    val isUiMethod: Boolean,
    val issuedAt: Long,
    val uploadId: Long? = null
)
