package unnamed;

public final class AvatarRequest {
    public static final Companion Companion = new Companion(null);
    public final String avatarUrl;
    /**
     * Stored as given; zero or negative sizes are not rejected here.
     */
    public final int size;
    public final String userName;
    public final String colorKey;
    public final AvatarSource shape;

    /**
     * avatarUrl is the only reference not checked for null, and it is stored unchanged.
     */
    public AvatarRequest(String avatarUrl, int size, String userName, String colorKey, AvatarSource shape) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userName, "userName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(colorKey, "colorKey");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shape, "shape");
        this.avatarUrl = avatarUrl;
        this.size = size;
        this.userName = userName;
        this.colorKey = colorKey;
        this.shape = shape;
    }

    public final String getColorKey() {
        return colorKey;
    }

    public final AvatarSource getShape() {
        return shape;
    }

    public final int getSize() {
        return size;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final String getUserName() {
        return userName;
    }

    /** The address as the avatar loader reads it. */
    public final String getUrl() {
        return avatarUrl;
    }

    /** The avatar is a square of the size: its width and height. */
    public final int getWidth() {
        return size;
    }

    public final int getHeight() {
        return size;
    }

    public final AvatarSource getSource() {
        return shape;
    }

    /** What the avatar drawn where there is no picture is made of (Style.from). */
    public final Placeholder getStyle() {
        return new Placeholder(userName, colorKey);
    }

    /** The name and colour key of a request, for its placeholder avatar. */
    public static final class Placeholder {
        public final String userName;
        public final String colorKey;

        public Placeholder(String userName, String colorKey) {
            this.userName = userName;
            this.colorKey = colorKey;
        }
    }

    /** {@link Companion#create}, as Kotlin callers ask for it. */
    public static AvatarRequest create(String avatarUrl, int size, String userName, String colorKey) {
        return Companion.create(avatarUrl, size, userName, colorKey);
    }

    public static final class Companion {
        public Companion() {}

        /**
         * Unlike the constructor, create normalises the URL first and always uses the default
         * shape.
         */
        public final AvatarRequest create(String avatarUrl, int size, String userName, String colorKey) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userName, "userName");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(colorKey, "colorKey");
            return new AvatarRequest(AvatarUrlUtils.normalize(avatarUrl), size, userName, colorKey, AvatarSource.Plain.INSTANCE);
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
