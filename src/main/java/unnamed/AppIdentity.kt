package unnamed

import android.content.Context

public class AppIdentity(
  private val applicationContext: Context,
  private val properties: PassportProperties,
) : ApplicationDetailsProvider {

  override val appId: String
    get() = nullIfEmpty(properties.getApplicationPackageName()) ?: applicationContext.packageName

  /**
   * Empty values fall through. The literal string "null" is returned when no version is found.
   */
  override val appVersion: String
    get() = nullIfEmpty(properties.getAppId()) ?: (nullIfEmpty(applicationContext.applicationVersionName()) ?: "null")
}
