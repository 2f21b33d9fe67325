/*
 * Synchronized map from TitledItem to ImageInfo that stores and hands out copies, so the cache and
 * its callers each hold their own reference. get drops entries whose reference is no longer valid.
 * put replaces any previous entry and closes it. remove and removeIfSame take entries out,
 * removeIfSame only when both values share the same reference identity.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.HashMap;
import java.util.Map;

public class ReferenceCache {
  public static final Class<?> TAG = ReferenceCache.class;
  public Map<TitledItem, ImageInfo> entries;

  public static ReferenceCache create() {
    return new ReferenceCache();
  }

  public ReferenceCache() {
    this.entries = new HashMap();
  }

  /**
   * Returns a copy that the caller owns. An invalid entry is removed, logged with identity hashes,
   * and yields null, just like a missing key. Locking the entry keeps the validity check and the
   * copy together.
   */
  public synchronized ImageInfo get(TitledItem key) {
    ImageInfo imageInfo;

    Intrinsics.checkNotNull(key);
    imageInfo = this.entries.get(key);
    if (imageInfo != null) {
      synchronized (imageInfo) {
        if (ImageInfo.isValid(imageInfo)) {
          return ImageInfo.copyOf(imageInfo);
        } else {
          this.entries.remove(key);
          Logger.warn(TAG, "Found closed reference %d for key %s (%d)", System.identityHashCode(imageInfo), key.getLabel(), System.identityHashCode(key));
          return null;
        }
      }
    }
    return imageInfo;
  }

  public final synchronized void logCount() {
    Logger.debug(TAG, "Count = %d", this.entries.size());
  }

  public synchronized void put(TitledItem key, ImageInfo imageInfo) {
    Intrinsics.checkNotNull(key);
    com.google.common.base.Preconditions.checkArgument(ImageInfo.isValid(imageInfo));
    // The copy keeps the caller's imageInfo under the caller's ownership. The previous value
    // returned by put, null for a new key, is handed to closeRef.
    ImageInfo.closeRef(this.entries.put(key, ImageInfo.copyOf(imageInfo)));
    logCount();
  }

  public boolean remove(TitledItem key) {
    Intrinsics.checkNotNull(key);
    ImageInfo imageInfo;
    // Only the map removal holds the lock; release and close run outside it. The result is
    // whatever release returns, and close runs even if release throws.
    synchronized (this) {
      imageInfo = this.entries.remove(key);
    }
    if (imageInfo == null) {
      return false;
    }
    try {
      return imageInfo.release();
    } finally {
      imageInfo.close();
    }
  }

  public synchronized boolean removeIfSame(TitledItem key, ImageInfo value) {
    Intrinsics.checkNotNull(key);
    Intrinsics.checkNotNull(value);
    com.google.common.base.Preconditions.checkArgument(ImageInfo.isValid(value));

    ImageInfo existingValue = this.entries.get(key);
    if (existingValue == null) {
      return false;
    }

    CloseableReference existingValueRef = existingValue.getReference();
    CloseableReference valueRef = value.getReference();

    try {
      // The values match only when both references exist and getIdentity returns the same object,
      // compared with !=.
      if (existingValueRef == null || valueRef == null || existingValueRef.getIdentity() != valueRef.getIdentity()) {
        return false;
      }
      this.entries.remove(key);
    } finally {
      // The two references obtained from getReference are closed on every path, including the
      // early false return.
      CloseableReference.closeQuietly(valueRef);
      CloseableReference.closeQuietly(existingValueRef);
      ImageInfo.closeRef(existingValue);
    }
    logCount();
    return true;
  }
}
