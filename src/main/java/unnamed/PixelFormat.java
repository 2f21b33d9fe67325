/*
 * Five pixel formats; their ordinals follow this declaration order.
 */
package unnamed;

public enum PixelFormat {
    RGB,
    RGBA,
    BGR,
    BGRA,
    ARGB
}
