/*
 * Wraps a Uri so that it can be passed as an Arguments.Argument.
 */
package unnamed

import android.net.Uri

class UriArgument(val uri: Uri) : Arguments.Argument()
