/*
 * Loads the native library named native-filters through NativeLibraryLoader. Call it before any
 * code that needs that library.
 */
package unnamed;

public class NativeFilters {
    public static void loadLibrary() {
        NativeLibraryLoader.loadLibrary("native-filters");
    }
}
