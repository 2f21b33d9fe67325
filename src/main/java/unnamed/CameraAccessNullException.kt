/*
 * IllegalStateException subtype whose fixed message says CameraAccess is null.
 */
package unnamed

class CameraAccessNullException : IllegalStateException("CameraAccess can't be null")
