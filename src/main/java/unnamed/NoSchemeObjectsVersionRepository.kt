package unnamed

/** Versions of the objects the client has no scheme for; a sync that brings new bootstrap data resets them. */
class NoSchemeObjectsVersionRepository {
    private val versions = HashMap<String, Long>()

    fun version(name: String): Long = synchronized(versions) { versions[name] ?: 0 }

    fun update(name: String, version: Long) = synchronized(versions) { versions[name] = version }

    fun reset() = synchronized(versions) { versions.clear() }
}
