/*
 * Helpers that turn byte arrays into uppercase hex and hash any mix of objects with MD5, reusing
 * digest instances through a small pool.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtils {

  public static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

  /**
   * Writes two characters per byte, high nibble first, so 0x0A becomes "0A" and -1 becomes "FF". A
   * null array gives "".
   */
  public static String toHex(byte[] bytes) {
    if (bytes != null) {
      char[] digits = new char[bytes.length * 2];
      for (int i = 0; i < bytes.length; i++) {
        // Masking with 0xFF makes negative bytes range from 128 to 255 before they are split into
        // nibbles.
        int b = bytes[i] & 0xFF;
        digits[i * 2] = HEX_DIGITS[b >>> 4];
        digits[i * 2 + 1] = HEX_DIGITS[b & 0x0F];
      }
      return new String(digits);
    }
    return "";
  }

  /**
   * Holds up to 4 idle digests; once the pool is full, further released digests are not kept.
   */
  public static final Pools.Pool<MessageDigest> digestPool = new Pools.SynchronizedPool<>(4);

  @Nullable
  public static String md5Of(Object... objects) {
    try {
      MessageDigest digest = digestPool.acquire();
      if (digest == null) {
        digest = MessageDigest.getInstance("MD5");
      }
      for (Object object : objects) {
        if (object != null) {
          String text = object.toString();
          digest.update(text.getBytes());
        }
      }
      // digest() also resets the instance, which is why it can go back to the pool for the next
      // caller.
      byte[] result = digest.digest();
      digestPool.release(digest);
      return toHex(result);
    } catch (NoSuchAlgorithmException e) {
      return null;
    }
  }
}
