package unnamed;

/**
 * Supplies Api34Component when the SDK level is 34 or higher, or unknown, and the parent's
 * component otherwise.
 */
public class SdkGatedProvider extends DefaultProvider {
    // An unknown SDK level counts as new enough.
    private final boolean isSdkAtLeast(int i) {
        Integer num = BuildSdk.SDK_INT;
        return num == null || num.intValue() >= i;
    }

    @Override
    public ProvidedComponent b() {
        // A failed reflective read leaves SDK_INT null, so off Android this branch always picks
        // Api34Component.
        return isSdkAtLeast(34) ? new Api34Component() : super.b();
    }

    public static final class BuildSdk {
        public static final BuildSdk INSTANCE = new BuildSdk();
        public static final Integer SDK_INT;

        // Read via reflection so the class also loads off Android; non-positive values count as unknown.
        static {
            Integer num;
            try {
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (obj instanceof Integer) {
                    num = (Integer) obj;
                } else {
                    num = null;
                }
            } catch (Throwable unused) {
                num = null;
            }
            SDK_INT = (num == null || num.intValue() <= 0) ? null : num;
        }
    }
}
