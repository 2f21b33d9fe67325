package unnamed

import android.util.Size

/** The base of a video renderer drawn by a shader program: its vertex and fragment shader sources and the video's size. */
abstract class ShaderVideoBase(protected val vertex: String, protected val fragment: String, protected val videoSize: Size)
