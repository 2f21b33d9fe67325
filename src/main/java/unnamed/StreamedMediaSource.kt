/*
 * Pairs a resource handle, optional MIME type and data source.
 */
package unnamed

data class StreamedMediaSource(
    val source: ResourceHandle,
    val mimeType: String?,
    val dataSource: DataSource
) : MediaSource()
