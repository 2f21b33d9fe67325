/*
 * Parses a PreferenceMap from a stream, rethrowing protobuf parse failures as CorruptionException
 * with the original exception kept as its cause.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

class PreferencesReader {
    companion object {
        @Throws(IOException::class)
        fun parsePreferences(input: InputStream): PreferenceMap {
            return try {
                PreferenceMap.parseFrom(input)
            } catch (ex: InvalidProtocolBufferException) {
                throw CorruptionException("Unable to parse preferences proto.", ex)
            }
        }
    }
}
