package unnamed;

import com.yandex.passport.internal.util.HashEncoder;
import dagger.internal.Factory;

/**
 * Builds the HashEncoder of the push subscriber; it needs nothing.
 */
public final class HashEncoderFactory implements Factory<HashEncoder> {
  public HashEncoderFactory() {
  }

  @Override
  public HashEncoder get() {
    return newInstance();
  }

  public static HashEncoderFactory create() {
    return new HashEncoderFactory();
  }

  public static HashEncoder newInstance() {
    return new HashEncoder();
  }
}
