/*
 * Suspending access to a chat's string attributes and its profile Uuid.
 */
package unnamed

internal interface ChatInfoSource {
    suspend fun getAttributes(): Map<String, String>
    suspend fun getProfile(): Uuid
}
