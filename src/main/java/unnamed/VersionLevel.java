package unnamed;

/**
 * Android releases by API level. UNKNOWN stands for a level below all listed ones, FUTURE for one
 * above them.
 */
public enum VersionLevel {
    UNKNOWN(-1),
    ANDROID_5(21),
    ANDROID_5_1(22),
    ANDROID_6(23),
    ANDROID_7(24),
    ANDROID_7_1(25),
    ANDROID_8(26),
    ANDROID_8_1(27),
    ANDROID_9(28),
    ANDROID_10(29),
    ANDROID_11(30),
    ANDROID_12(31),
    ANDROID_12L(32),
    ANDROID_13(33),
    ANDROID_14(34),
    ANDROID_15(35),
    FUTURE(Integer.MAX_VALUE);

    private final int apiLevel;

    VersionLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public int getApiLevel() {
        return apiLevel;
    }
}
