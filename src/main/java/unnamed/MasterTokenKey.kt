/*
 * Defines a string bundle key named master-token.
 */
package unnamed

import com.yandex.passport.internal.methods.StringBundleKey

object MasterTokenKey : StringBundleKey("master-token")
