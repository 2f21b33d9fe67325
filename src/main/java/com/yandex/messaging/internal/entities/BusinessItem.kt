package com.yandex.messaging.internal.entities

import com.yandex.messaging.internal.search.SearchItem

/**
 * One entry of a list of people: a user (by guid), or an organisation's group or department (by
 * its numeric id, with its name and member count). Lists key entries by [id]: a user's guid, or
 * "<kind>/<number>" for a group or department (kind "group" or "department", as search names the
 * entity), which [idFromString]/[nameFromString] read back; a user known by uid only is "uid/<uid>".
 */
sealed class BusinessItem {
    abstract val id: String

    data class User(val userId: String) : BusinessItem() {
        override val id: String get() = userId

        /** The user's guid (the chats' and the users' storage name it so). */
        val guid: String get() = userId
    }

    data class Group(val groupId: Long, val name: String, val membersCount: Int) : BusinessItem() {
        override val id: String get() = GROUP + SEPARATOR + groupId
    }

    data class Department(val departmentId: Long, val name: String, val membersCount: Int) : BusinessItem() {
        override val id: String get() = DEPARTMENT + SEPARATOR + departmentId
    }

    companion object {
        const val GROUP = "group"
        const val DEPARTMENT = "department"
        private const val UID = "uid"
        private const val SEPARATOR = '/'

        /** The number of an id of kind [kind] ("group/12" -> 12), or null for any other id. */
        private fun parse(id: String, kind: String): Long? =
            if (nameFromString(id) == kind) idFromString(id) else null

        @JvmStatic
        fun parseGroupId(id: String): Long? = parse(id, GROUP)

        @JvmStatic
        fun parseDepartmentId(id: String): Long? = parse(id, DEPARTMENT)

        @JvmStatic
        fun parseUserUid(id: String): Long? = parse(id, UID)

        /** The number after the kind of a "<kind>/<number>" id; null for a guid. */
        @JvmStatic
        fun idFromString(id: String): Long? {
            val at = id.indexOf(SEPARATOR)
            return if (at <= 0) null else id.substring(at + 1).toLongOrNull()
        }

        /** The kind of a "<kind>/<number>" id; null for a guid. */
        @JvmStatic
        fun nameFromString(id: String): String? {
            val at = id.indexOf(SEPARATOR)
            return if (at <= 0 || idFromString(id) == null) null else id.substring(0, at)
        }

        /** The entry of a search result of a user, group or department; null for any other result. */
        @JvmStatic
        fun fromSearchItem(item: SearchItem): BusinessItem? = when (item) {
            is SearchItem.UserItem -> User(item.id)
            is SearchItem.GroupItem -> Group(item.id, item.name, item.membersCount)
            is SearchItem.DepartmentItem -> Department(item.id, item.name, item.membersCount)
            else -> null
        }
    }
}
