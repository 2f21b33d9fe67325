/*
 * An Encoder that turns a string into an Android Uri with Uri.parse and ignores the options.
 */
package unnamed

import android.net.Uri

class StringToUriMapper : Encoder<String, Uri> {
    override fun transform(data: String, options: EncodeOptions): Uri = Uri.parse(data)
}
