/*
 * Wraps a string resource id, compared and hashed by the id alone, and turned into text only when
 * get receives a context.
 */
package com.yandex.passport.common.resources

import android.content.Context

/**
 * A string resource by id.
 */
class ResourceStrings(val id: Int) {

    fun get(context: Context): String = context.getString(id)

    override fun equals(other: Any?): Boolean = other is ResourceStrings && other.id == id

    override fun hashCode(): Int = id

    override fun toString(): String = "ResourceStrings(id=$id)"
}
