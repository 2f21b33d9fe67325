/*
 * An attribute named "url", whose value is given as text or converted from a Uri.
 */
package unnamed

import android.net.Uri

public class UrlQueryParam(override val value: String) : Attribute {
  override val name: String = "url"
  public constructor(uri: Uri) : this(StringUtils.fromUri(uri))
}
