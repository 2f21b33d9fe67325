/*
 * Wraps a Uri as a stateful value tagged with the URI type.
 */
package unnamed

import android.net.Uri

class UriValue(uri: Uri) : StatefulValue<Uri>(ValueType.URI, uri)
