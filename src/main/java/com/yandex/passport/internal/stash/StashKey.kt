package com.yandex.passport.internal.stash

/**
 * The named cells of an account's stash (the key is the cell's name in the stored JSON).
 */
enum class StashKey(val key: String) {
    UPGRADE_STATUS("upgrade_status"),
    UPGRADE_POSTPONED_AT("upgrade_postponed_at");

    companion object {
        /** The key of a cell or its name; anything else gives null. */
        fun from(value: String): StashKey? = values().firstOrNull { it.key == value || it.name == value }
    }
}
