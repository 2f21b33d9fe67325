package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Data of one chat as the backend gives it. The getters are the ones the chat writer
 * (ChatStorageWriter) reads.
 */
public class ChatData {
    @Json(name = "chat_id")
    public String chatId;

    @Json(name = "name")
    public String name;

    @Json(name = "version")
    public long version;

    @Json(name = "create_timestamp")
    public double createTimestamp;

    @Json(name = "avatar_id")
    public String avatarId;

    @Json(name = "description")
    public String description;

    @Json(name = "alias")
    public String alias;

    @Json(name = "invite_hash")
    public String inviteHash;

    @Json(name = "current_profile_id")
    public String currentProfileId;

    /** The chat's members' ids. */
    @Json(name = "members")
    public String[] members;

    @Json(name = "roles")
    public Roles roles;

    /** The user's rights in the chat, by name. */
    @Json(name = "rights")
    public String[] rights;

    /** The user's role in the chat, by name. */
    @Json(name = "role")
    public String role;

    @Json(name = "role_version")
    public Long roleVersion;

    @Json(name = "private")
    public boolean isPrivate;

    @Json(name = "public")
    public Boolean isPublic;

    @Json(name = "channel_publicity")
    public Boolean channelPublicity;

    @Json(name = "transient")
    public Boolean isTransient;

    @Json(name = "organization_ids")
    public long[] organizationIds;

    @Json(name = "metadata")
    public Metadata metadata;

    /** The other user of a private chat. */
    @Json(name = "interlocutor")
    public UserData interlocutor;

    /** A secret chat: a call in it starts in the private chat with the addressee (CallsController). */
    public transient boolean isSecret;

    /** The chat's admins (and other roles) by user id. */
    public static class Roles {
        @Json(name = "admin")
        public String[] admin;

        public String[] getAdmin() {
            return this.admin;
        }
    }

    public String getChatId() {
        return this.chatId;
    }

    public String getName() {
        return this.name;
    }

    public long getVersion() {
        return this.version;
    }

    public double getCreateTimestamp() {
        return this.createTimestamp;
    }

    public String getAvatarId() {
        return this.avatarId;
    }

    public String getDescription() {
        return this.description;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getInviteHash() {
        return this.inviteHash;
    }

    public String getCurrentProfileId() {
        return this.currentProfileId;
    }

    public String[] getMembers() {
        return this.members;
    }

    public Roles getRoles() {
        return this.roles;
    }

    public String[] getRights() {
        return this.rights;
    }

    public String getRole() {
        return this.role;
    }

    public Long getRoleVersion() {
        return this.roleVersion;
    }

    public boolean isPrivate() {
        return this.isPrivate;
    }

    public Boolean isPublic() {
        return this.isPublic;
    }

    public Boolean getChannelPublicity() {
        return this.channelPublicity;
    }

    public Boolean isTransient() {
        return this.isTransient;
    }

    public long[] getOrganizationIds() {
        return this.organizationIds;
    }

    public Metadata getMetadata() {
        return this.metadata;
    }

    public UserData getInterlocutor() {
        return this.interlocutor;
    }
}
