/*
 * Passes the vertex and fragment shader sources and the video size unchanged to ShaderVideoBase.
 */
package unnamed

import android.util.Size

abstract class ShaderVideoRenderer(vertex: String, fragment: String, videoSize: Size) :
    ShaderVideoBase(vertex, fragment, videoSize)
