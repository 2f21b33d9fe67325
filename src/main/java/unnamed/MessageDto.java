/*
 * JSON shape of a message, mapped by Moshi from the "timestamp" and "text" keys.
 */
package unnamed;

import com.squareup.moshi.Json;

public class MessageDto {
  @Json(name = "timestamp")
  public long messageTimestamp;
  @Json(name = "text")
  public String text;
}
