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
     * avatarUrl is the only reference not passed to ei6.f, and it is stored unchanged.
     */
    public AvatarRequest(String avatarUrl, int size, String userName, String colorKey, AvatarSource shape) {
        ei6.f(userName, "userName");
        ei6.f(colorKey, "colorKey");
        ei6.f(shape, "shape");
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

    public static final class Companion {
        public Companion() {}

        /**
         * Unlike the constructor, create normalises the URL first and always uses the default
         * shape.
         */
        public final AvatarRequest create(String avatarUrl, int size, String userName, String colorKey) {
            ei6.f(userName, "userName");
            ei6.f(colorKey, "colorKey");
            return new AvatarRequest(AvatarUrlUtils.normalize(avatarUrl), size, userName, colorKey, AvatarSource.Default.INSTANCE);
        }

        public Companion(y63 marker) {
            this();
        }
    }
}
