/*
 * Reports the application's package name and version, preferring values from PassportProperties
 * and falling back to the Android context when emptyToNull yields null.
 */
package unnamed

import android.content.Context
import com.yandex.passport.common.util.emptyToNull as nullIfEmpty
import com.yandex.passport.internal.properties.PassportProperties

public class AppIdentity(
  private val applicationContext: Context,
  private val properties: PassportProperties,
) : ApplicationDetailsProvider {

  override val applicationPackageName: String
    get() = nullIfEmpty(properties.applicationPackageName) ?: applicationContext.packageName

  /**
   * Becomes the literal text "null" when neither the properties nor the context yields a version.
   */
  override val applicationVersion: String
    get() = nullIfEmpty(properties.applicationVersion) ?: (nullIfEmpty(applicationContext.applicationVersionName()) ?: "null")
}
