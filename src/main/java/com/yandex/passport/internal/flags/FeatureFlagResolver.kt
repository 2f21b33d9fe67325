/*
 * Resolves flags from a persisted string map keyed by flag key, which PersistableMapStorage keeps
 * as UTF-8 JSON bytes.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.internal.network.backend.JsonHolder.json
import com.yandex.passport.internal.util.storage.PersistableMap
import com.yandex.passport.internal.util.storage.PersistableMapStorage
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

class FeatureFlagResolver : FlagResolverChain.FlagResolver {
    /**
     * Values are the flags' formatted strings, which each flag's own parse reads back.
     */
    private val featureFlagValues: PersistableMap<String, String> by
        PersistableMapStorage<String, String>(
            serialize = { json.encodeToString<Map<String, String>>(it).toByteArray() },
            deserialize = { json.decodeFromString<Map<String, String>>(it.toString(Charsets.UTF_8)) },
        )

    override fun <T : Any> resolve(flag: Flag<T>): T? {
        return flag.resolveFromStorage()
    }

    private fun <T : Any> Flag<T>.resolveFromStorage(): T? {
        // A missing key gives null. A value that is present but cannot be parsed still gives the
        // flag's default through parse, not null.
        val value = featureFlagValues[key]

        return if (value != null) {
            parse(value)
        } else {
            null
        }
    }
}
