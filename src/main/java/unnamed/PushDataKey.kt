package unnamed

import com.yandex.passport.internal.methods.NamedKey

/**
 * A single shared key instance, named "push-data-key".
 */
object PushDataKey: NamedKey("push-data-key")
