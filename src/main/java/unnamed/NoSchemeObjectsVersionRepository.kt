package unnamed

/** Versions of the objects the client has no scheme for; a sync that brings new bootstrap data resets them. */
class NoSchemeObjectsVersionRepository {
    private val versions = HashMap<String, Long>()

    fun reset() = synchronized(versions) { versions.clear() }
}
