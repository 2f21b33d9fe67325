/*
 * Defines the kinds of entries a search list can hold: chats, users, groups, departments,
 * messages, actions and a placeholder. Each kind is a nested final subclass that carries only its
 * own fields, and callers tell the kinds apart by their class. Equality differs by kind: chats and
 * users compare by id, groups and departments compare by every field, and messages, actions and
 * the placeholder compare by identity.
 */
package com.yandex.messaging.internal.search;

import com.yandex.messaging.internal.ServerMessageRef;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public abstract class SearchItem {

    public SearchItem() {
    }

    /**
     * Every subclass goes through this constructor with a null marker. The marker is ignored and
     * only chains to the no-argument constructor.
     */
    public SearchItem(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * An entry that carries a click action rather than an id. Only groupName is required;
     * secondaryName and onClick may be null. There is no equals override, so two items with the
     * same texts are still different entries.
     */
    public static final class ActionItem extends SearchItem {

        public final String groupName;
        public final String secondaryName;
        /**
         * May be null, so code that invokes it has to check first.
         */
        public final Function0<Unit> onClick;

        public ActionItem(String groupName, String secondaryName, Function0<Unit> onClick) {
            super(null);
            Intrinsics.checkNotNullParameter(groupName, "groupName");
            this.groupName = groupName;
            this.secondaryName = secondaryName;
            this.onClick = onClick;
        }

        public final Function0<Unit> getOnClick() {
            return this.onClick;
        }

        public final String getSecondaryName() {
            return this.secondaryName;
        }

        public final String getGroupName() {
            return this.groupName;
        }

        /**
         * Bits of mask pick the parameters to replace with null: 2 drops secondaryName and 4 drops
         * onClick, and groupName is always passed on. For example, mask 6 builds an item with only
         * a group name, and mask 0 keeps all three values.
         */
        public ActionItem(String groupName, String secondaryName, Function0 onClick, int mask, DefaultConstructorMarker marker) {
            this(groupName, (mask & 2) != 0 ? null : secondaryName, (mask & 4) != 0 ? null : onClick);
        }
    }

    /**
     * A chat hit, identified by its id alone.
     */
    public static final class ChatItem extends SearchItem {

        public final String id;

        public ChatItem(String id) {
            super(null);
            Intrinsics.checkNotNullParameter(id, "id");
            this.id = id;
        }

        public final String getId() {
            return this.id;
        }

        /**
         * Matches only another ChatItem with an equal id. So ChatItem("a") equals ChatItem("a")
         * but not UserItem("a"), and hashCode uses the same id to stay consistent with this.
         */
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ChatItem)) {
                return false;
            }
            return Intrinsics.areEqual(this.id, ((ChatItem) other).id);
        }

        public int hashCode() {
            return this.id.hashCode();
        }

        @Override
        public String toString() {
            return "Chat(id=" + this.id + ")";
        }
    }

    /**
     * A department hit. It has the same five fields as GroupItem but never equals one, because
     * equals checks the class first.
     */
    public static final class DepartmentItem extends SearchItem {

        public final long id;
        public final int membersCount;
        public final String name;
        public final long organizationId;
        /**
         * Takes part in equality and hashing but has no getter.
         */
        public final long version;

        public DepartmentItem(long id, String name, long organizationId, long version, int membersCount) {
            super(null);
            Intrinsics.checkNotNullParameter(name, "name");
            this.id = id;
            this.name = name;
            this.organizationId = organizationId;
            this.version = version;
            this.membersCount = membersCount;
        }

        public final long getId() {
            return this.id;
        }

        public final int getMembersCount() {
            return this.membersCount;
        }

        public final String getName() {
            return this.name;
        }

        public final long getOrganizationId() {
            return this.organizationId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof DepartmentItem)) {
                return false;
            }
            DepartmentItem departmentItem = (DepartmentItem) other;
            // Two departments with the same id but a different version or membersCount are
            // unequal, so a refreshed copy counts as a different item.
            if (this.id != departmentItem.id || !Intrinsics.areEqual(this.name, departmentItem.name) || this.organizationId != departmentItem.organizationId || this.version != departmentItem.version || this.membersCount != departmentItem.membersCount) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            // Combines the same five fields as equals in a multiply-by-31 chain, so equal items
            // always get equal hashes. Overflow in the chain just wraps, as Java int arithmetic
            // does.
            return (((((((Long.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + Long.hashCode(this.organizationId)) * 31) + Long.hashCode(this.version)) * 31) + Integer.hashCode(this.membersCount);
        }

        @Override
        public String toString() {
            return "Department(id=" + this.id + ", name=" + this.name + ", organizationId=" + this.organizationId + ", version=" + this.version + ", membersCount=" + this.membersCount + ")";
        }
    }

    /**
     * A placeholder row with no data. EMPTY is a shared instance, and since there is no equals
     * override, a check against EMPTY matches only that instance.
     */
    public static final class EmptyItem extends SearchItem {

        public static final EmptyItem EMPTY = new EmptyItem();

        public EmptyItem() {
            super(null);
        }
    }

    /**
     * A group hit, with the same fields and the same equality and hashing rules as DepartmentItem.
     * Its version field likewise has no getter.
     */
    public static final class GroupItem extends SearchItem {

        public final long id;
        public final int membersCount;
        public final String name;
        public final long organizationId;
        public final long version;

        public GroupItem(long id, String name, long organizationId, long version, int membersCount) {
            super(null);
            Intrinsics.checkNotNullParameter(name, "name");
            this.id = id;
            this.name = name;
            this.organizationId = organizationId;
            this.version = version;
            this.membersCount = membersCount;
        }

        public final long getId() {
            return this.id;
        }

        public final int getMembersCount() {
            return this.membersCount;
        }

        public final String getName() {
            return this.name;
        }

        public final long getOrganizationId() {
            return this.organizationId;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof GroupItem)) {
                return false;
            }
            GroupItem groupItem = (GroupItem) other;
            if (this.id != groupItem.id || !Intrinsics.areEqual(this.name, groupItem.name) || this.organizationId != groupItem.organizationId || this.version != groupItem.version || this.membersCount != groupItem.membersCount) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            return (((((((Long.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + Long.hashCode(this.organizationId)) * 31) + Long.hashCode(this.version)) * 31) + Integer.hashCode(this.membersCount);
        }

        @Override
        public String toString() {
            return "Group(id=" + this.id + ", name=" + this.name + ", organizationId=" + this.organizationId + ", version=" + this.version + ", membersCount=" + this.membersCount + ")";
        }
    }

    /**
     * A message hit in which chat id, message reference, author and text are all required to be
     * non-null. There is no equals override, so each instance is distinct.
     */
    public static final class MessageItem extends SearchItem {

        public final String authorId;
        public final boolean isOwn;
        /**
         * When SearchItemFactory builds the item, this pairs the item's chatId with the message
         * timestamp.
         */
        public final ServerMessageRef messageRef;
        public final String chatId;
        public final String text;

        public MessageItem(String chatId, ServerMessageRef messageRef, String authorId, String text, boolean isOwn) {
            super(null);
            Intrinsics.checkNotNullParameter(chatId, "chatId");
            Intrinsics.checkNotNullParameter(messageRef, "messageRef");
            Intrinsics.checkNotNullParameter(authorId, "authorId");
            Intrinsics.checkNotNullParameter(text, "text");
            this.chatId = chatId;
            this.messageRef = messageRef;
            this.authorId = authorId;
            this.text = text;
            this.isOwn = isOwn;
        }

        public final String getAuthorId() {
            return this.authorId;
        }

        public final String getChatId() {
            return this.chatId;
        }

        public final ServerMessageRef getMessageRef() {
            return this.messageRef;
        }

        public final String getText() {
            return this.text;
        }

        public final boolean isOwn() {
            return this.isOwn;
        }
    }

    /**
     * A user hit with the same id-only equality as ChatItem, yet never equal to a ChatItem.
     */
    public static final class UserItem extends SearchItem {

        public final String id;

        public UserItem(String id) {
            super(null);
            Intrinsics.checkNotNullParameter(id, "id");
            this.id = id;
        }

        public final String getId() {
            return this.id;
        }

        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof UserItem)) {
                return false;
            }
            return Intrinsics.areEqual(this.id, ((UserItem) other).id);
        }

        public int hashCode() {
            return this.id.hashCode();
        }

        @Override
        public String toString() {
            return "User(id=" + this.id + ")";
        }
    }
}
