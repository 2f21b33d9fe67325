/*
 * Holds one diary upload record: an id defaulting to zero plus its upload timestamp.
 */
package unnamed

data class DiaryUploadEntity(
    val id: Long = 0,
    val uploadedAt: Long
)
