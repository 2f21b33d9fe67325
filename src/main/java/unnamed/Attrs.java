package unnamed;

/** The theme attributes the messenger's code reads. */
public final class Attrs {
    public static final int statusTextColor = android.R.attr.textColorSecondary;

    private Attrs() {
    }
}
