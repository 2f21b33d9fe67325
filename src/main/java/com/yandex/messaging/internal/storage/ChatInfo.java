/*
 * Holds one chat's stored record as immutable fields: its id, display texts, active, blocked and
 * favorite flags, a revision timestamp, a registration status and an array of organizations that
 * each carry their own status. getOrganizationStatus looks an organization up by id and falls back
 * to the chat's own status. isRegistered tests a status string against two fixed codes.
 * Organization is a value type with equals and hashCode over all four of its fields, built
 * directly or from an OrganizationEntity through its factory.
 */
package com.yandex.messaging.internal.storage;

import unnamed.OrganizationEntity;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ChatInfo {
    /**
     * A single shared instance; the static isRegistered below forwards to it.
     */
    public static final Companion Companion = new Companion(null);
    public final String alias;
    public final String avatarUrl;
    public final String description;
    public final String displayName;
    public final String id;
    public final boolean isActive;
    public final boolean isBlocked;
    public final boolean isFavorite;
    /**
     * Never null, but may be empty, in which case getOrganizationStatus returns the chat's
     * registrationStatus. The constructor stores the caller's array itself, and getOrganizations
     * returns that same array.
     */
    public final Organization[] organizations;
    public final String registrationStatus;
    /**
     * Read back through getRevision.
     */
    public final long timestamp;

    /**
     * alias, avatarUrl and description go unchecked, so they may be null.
     */
    public ChatInfo(String id, long timestamp, String alias, String displayName, String avatarUrl, String description, String registrationStatus, boolean isActive, boolean isBlocked, boolean isFavorite, Organization[] organizations) {
        // Intrinsics.checkNotNullParameter throws, naming the parameter, before any field is
        // assigned, so a null in these four never yields a partly built object.
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(displayName, "displayName");
        Intrinsics.checkNotNullParameter(registrationStatus, "registrationStatus");
        Intrinsics.checkNotNullParameter(organizations, "organizations");
        this.id = id;
        this.timestamp = timestamp;
        this.alias = alias;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.description = description;
        this.registrationStatus = registrationStatus;
        this.isActive = isActive;
        this.isBlocked = isBlocked;
        this.isFavorite = isFavorite;
        this.organizations = organizations;
    }

    /**
     * Returns the status of the first organization whose id equals organizationId. If none matches
     * or the array is empty, it falls back to the chat-level registrationStatus.
     */
    public final String getOrganizationStatus(long organizationId) {
        String registrationStatus;
        Organization[] organizations = this.organizations;
        int length = organizations.length;
        int i = 0;
        while (true) {
            // Reaching the end without a match leaves null, which the return below treats as "not
            // found".
            if (i >= length) {
                registrationStatus = null;
                break;
            }
            Organization organization = organizations[i];
            // The first organization with this id wins, and later duplicates of the same id are
            // never looked at.
            if (organization.getId() == organizationId) {
                registrationStatus = organization.getRegistrationStatus();
                break;
            }
            i++;
        }
        // An Organization's status can't be null because its constructor checks it, so null here
        // means no match. With organizations of ids 5 and 7, asking for 7 returns that
        // organization's status, and asking for 9 returns the chat's.
        return registrationStatus == null ? this.registrationStatus : registrationStatus;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final String getDisplayName() {
        return this.displayName;
    }

    public final String getId() {
        return this.id;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final Organization[] getOrganizations() {
        return this.organizations;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getRegistrationStatus() {
        return this.registrationStatus;
    }

    /**
     * Returns the timestamp field unchanged.
     */
    public final long getRevision() {
        return this.timestamp;
    }

    public final boolean isActiveChat() {
        return this.isActive;
    }

    public static final boolean isRegistered(String registrationStatus) {
        return Companion.isRegistered(registrationStatus);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final boolean isRegistered(String registrationStatus) {
            Intrinsics.checkNotNullParameter(registrationStatus, "registrationStatus");
            // Exact, case-sensitive comparison against two literal codes, so any other string, the
            // empty one included, gives false. A null argument throws from the check above.
            return Intrinsics.areEqual("U", registrationStatus) || Intrinsics.areEqual("Lu", registrationStatus);
        }
    }

    public static final class Organization {
        /**
         * Declared as Companion, so call sites reach fromEntity through Organization.Companion.
         */
        public static final OrganizationFactory Companion = new OrganizationFactory(null);
        public final long id;
        public final String name;
        public final boolean isPublic;
        public final String registrationStatus;

        public Organization(long id, String name, String registrationStatus, boolean isPublic) {
            // The error message names the parameter "organizationName", not "name".
            Intrinsics.checkNotNullParameter(name, "organizationName");
            Intrinsics.checkNotNullParameter(registrationStatus, "registrationStatus");
            this.id = id;
            this.name = name;
            this.registrationStatus = registrationStatus;
            this.isPublic = isPublic;
        }

        public final long getId() {
            return this.id;
        }

        public final String getName() {
            return this.name;
        }

        public final String getRegistrationStatus() {
            return this.registrationStatus;
        }

        public final boolean isPublic() {
            return this.isPublic;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Organization)) {
                return false;
            }
            Organization organization = (Organization) obj;
            // areEqual compares name and status with a null-tolerant equals, and id and isPublic
            // are compared directly, so equality covers the same four fields hashCode uses.
            return this.id == organization.id && Intrinsics.areEqual(this.name, organization.name) && Intrinsics.areEqual(this.registrationStatus, organization.registrationStatus) && this.isPublic == organization.isPublic;
        }

        @Override
        public int hashCode() {
            // This folds the four fields with the usual multiplier of 31. isPublic adds 1 or 0 in
            // the last step, so two organizations that differ only in isPublic have hashes exactly
            // 1 apart.
            int hashCode = ((((Long.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + this.registrationStatus.hashCode()) * 31;
            return hashCode + (this.isPublic ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Organization(organizationId=" + this.id + ", organizationName=" + this.name + ", registrationStatus=" + this.registrationStatus + ", isPublic=" + this.isPublic + ')';
        }

        public static final class OrganizationFactory {
            public OrganizationFactory() {
            }

            public OrganizationFactory(DefaultConstructorMarker marker) {
                this();
            }

            public final Organization fromEntity(OrganizationEntity entity) {
                Intrinsics.checkNotNullParameter(entity, "entity");
                // Copies the entity's four values one to one. A null name or status from the
                // entity throws in the Organization constructor.
                return new Organization(entity.getOrganizationId(), entity.getOrganizationName(), entity.getRegistrationStatus(), entity.isPublic());
            }
        }
    }
}
