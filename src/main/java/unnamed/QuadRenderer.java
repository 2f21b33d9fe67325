/*
 * A single-method interface for drawing a quad at x and y with the given width and height, from
 * data in a FloatBuffer.
 */
package unnamed;

import java.nio.FloatBuffer;

public interface QuadRenderer
{

    public abstract void drawQuad(int x, int y, FloatBuffer buffer, float width, float height);
}
