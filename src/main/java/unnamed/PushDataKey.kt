package unnamed

/**
 * A single shared key instance, named "push-data-key".
 */
object PushDataKey: NamedKey("push-data-key")
