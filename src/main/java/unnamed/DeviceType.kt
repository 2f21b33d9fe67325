/*
 * Maps each device kind to its short string tag.
 */
package unnamed

enum class DeviceType(val tag: String) {
    PHONE("touch"), TABLET("pad"), APP("app"), TV("tv"), TVAPP("tvapp"), STATION("station"),
    UNSUPPORTED("unsupported");
}
