/*
 * Singleton key with id passport-uid, typed to Uid through BaseKey.
 */
package unnamed

object PassportUidKey : BaseKey<Uid>(
    id = "passport-uid"
)
