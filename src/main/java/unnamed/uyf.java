/*
 * Holds a long stored under key a, read through e.o() with b as the default.
 */
package unnamed;

import android.content.SharedPreferences;

public final class uyf {

    public final ozf e;
    public final String a;
    public final long b;
    public long d;
    public boolean c;

    public uyf(ozf preferences, String key, long value) {
      this.e = preferences;
      bq9.g(key);
      this.a = key;
      this.b = value;
    }


    /**
     * The first call loads the stored value and sets c; later calls return the cached d without
     * reading storage again.
     */
    public final long a() {
      if (!this.c) {
        this.c = true;
        this.d = this.e.o().getLong(this.a, this.b);
      }

      return this.d;
    }

    /**
     * Saves with apply and updates d, but leaves c unchanged.
     */
    public final void b(long value) {
      SharedPreferences.Editor editor = this.e.o().edit();
      editor.putLong(this.a, value);
      editor.apply();
      this.d = value;
    }
  }
