/*
 * Reports a minified build when a known helper class is absent at runtime.
 */
package unnamed

object MinifyUtilChecker {
  fun isMinified(): Boolean {
    return !unnamed.ClassLoaderUtils.isClassPresent("com.yandex.passport.internal.util.MinifyUtilUnusedHelper");
  }
}
