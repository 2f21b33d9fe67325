package unnamed;

/**
 * Holds two integer theme constants, one for bottom sheets and one for dialogs.
 */
public final class ThemeResources {
    public static final int bottomSheetTheme = 2131887702;
    public static final int dialogTheme = 2131887703;

    public ThemeResources() {
        super();
    }
}
