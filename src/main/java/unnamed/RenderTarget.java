/*
 * Enumerates three targets: surface, texture and image.
 */
package unnamed;

public enum RenderTarget {
   surface,
   texture,
   image
}
