/*
 * Singleton EnumBundleArgument under the key "passport-upgrade-status", typed to CacheType values.
 */
package unnamed

object PassportUpgradeStatusMethod :
    EnumBundleArgument<CacheType>("passport-upgrade-status", CacheType::class)
