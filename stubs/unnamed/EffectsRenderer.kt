/*
 * Stand-in: types of the camera's effects renderer (an outside effects SDK with a native effect
 * player and a GL render thread, not served) that the camera2 session and the effect player's
 * interface (NativeRenderer) name: the render thread's sender, the effect player's config and its
 * frame and read-out types. There is no GL here: the effect player is whatever NativeRenderer the
 * caller passes.
 */
package unnamed

import android.content.Context

/** The render thread's message sender. */
internal interface RenderMessageSender

/** The effect player's settings, applied with the path of its unpacked resources. */
internal interface RendererConfig {
    fun apply(context: Context, resourcesPath: String)
}

/** The region and flags of an effect player's read of its output. */
internal interface ReadPixelsParams

/** What the effect player knows of its current frame. */
internal interface FrameInfo
