/*
 * Carries a single file name as a ResourceHandle configuration.
 */
package unnamed

class FileNameHolder(
    val fileName: String
) : ResourceHandle.Config()
