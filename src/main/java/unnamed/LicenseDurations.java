/*
 * Reads the remaining license and playback durations from a DRM session's query properties as
 * numbers and returns them as a pair, first license, then playback.
 */
package unnamed;

import android.util.Pair;

import java.util.Map;

public final class LicenseDurations {
   /**
    * Returns the parsed value, for example "3600" gives 3600; a null map, a missing key or a
    * non-numeric value such as "abc" all give the sentinel below.
    */
   public static long getLongValue(Map<String, String> properties, String key) {
      if (properties != null) {
         try {
            String value = properties.get(key);
            if (value != null) {
               return Long.parseLong(value);
            }
         } catch (NumberFormatException e) {
            // Malformed values are reported as unset.
         }
      }

      // Unset time value.
      return -9223372036854775807L;
   }

   public static Pair<Long, Long> getRemainingDurations(DrmSession session) {
      Map<String, String> properties = session.getQueryProperties();
      // With no properties at all the result is null, not a pair of sentinels.
      if (properties == null) {
         return null;
      } else {
         Long licenseRemaining = Long.valueOf(getLongValue(properties, "LicenseDurationRemaining"));
         return new Pair(licenseRemaining, Long.valueOf(getLongValue(properties, "PlaybackDurationRemaining")));
      }
   }
}
