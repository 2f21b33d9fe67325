package unnamed;

import android.content.Context;

import com.squareup.moshi.Moshi;
import com.yandex.messaging.internal.entities.UserData;
import com.yandex.messaging.internal.entities.message.CustomFromUserInfo;
import com.yandex.messaging.internal.entities.message.ReducedUserInfo;
import com.yandex.messaging.internal.storage.StorageDatabase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Writes the users a storage write carries (full user data, a message's reduced author, a custom
 * sender, a matched contact) into the users store. A user's data is replaced only by a newer
 * version; flags are only ever added (FLAG_CONTACT marks a user from the phone book).
 */
public final class UserUpdater {
    public static final int FLAG_CONTACT = 1;

    public final Context context;
    public final UserStorage userStorage;
    public final BrickProvider<ContactsStorage> localContactsDatabase;
    public final CacheOwnerCredentials cacheOwnerCredentials;
    public final ProtoMetadataConverter protoMetadataConverter;
    public final UserIdChecker userIdChecker;
    public final Moshi moshi;
    public final ChangeSet changes;

    public UserUpdater(Context context, StorageDatabase appDatabase, BrickProvider<ContactsStorage> localContactsDatabase, CacheOwnerCredentials cacheOwnerCredentials, ProtoMetadataConverter protoMetadataConverter, UserIdChecker userIdChecker, Moshi moshi, ChangeSet changes) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appDatabase, "appDatabase");
        Intrinsics.checkNotNullParameter(localContactsDatabase, "localContactsDatabase");
        Intrinsics.checkNotNullParameter(cacheOwnerCredentials, "cacheOwnerCredentials");
        Intrinsics.checkNotNullParameter(protoMetadataConverter, "protoMetadataConverter");
        Intrinsics.checkNotNullParameter(userIdChecker, "userIdChecker");
        Intrinsics.checkNotNullParameter(moshi, "moshi");
        Intrinsics.checkNotNullParameter(changes, "changes");
        this.context = context;
        this.userStorage = appDatabase.getChatMutes();
        this.localContactsDatabase = localContactsDatabase;
        this.cacheOwnerCredentials = cacheOwnerCredentials;
        this.protoMetadataConverter = protoMetadataConverter;
        this.userIdChecker = userIdChecker;
        this.moshi = moshi;
        this.changes = changes;
    }

    /**
     * Stores the user when unknown, replaces its data when this version is newer than the stored
     * one, and adds the flags either way. Returns whether anything was written.
     */
    public final boolean updateUserWithFlags(UserData user, int flags) {
        Intrinsics.checkNotNullParameter(user, "user");
        return upsert(user.guid, user.displayName, user.version, flags);
    }

    public final boolean updateUser(UserData user, int flags) {
        return updateUserWithFlags(user, flags);
    }

    public final void updateUser(UserData user) {
        updateUserWithFlags(user, 0);
    }

    /**
     * The current user's own data, from the bootstrap.
     */
    public final void updateUserData(UserData userData) {
        updateUserWithFlags(userData, 0);
    }

    public final void updateReducedUser(ReducedUserInfo user) {
        Intrinsics.checkNotNullParameter(user, "user");
        upsert(user.userId, user.displayName, user.version, 0);
    }

    public final void updateReducedUsers(ReducedUserInfo[] users) {
        Intrinsics.checkNotNullParameter(users, "users");
        for (ReducedUserInfo user : users) {
            updateReducedUser(user);
        }
    }

    /**
     * A custom sender has no versions of its own: it is stored once under its built id.
     */
    public final void updateCustomUser(CustomFromUserInfo user) {
        Intrinsics.checkNotNullParameter(user, "user");
        if (this.userStorage.findVersion(user.userId) == null) {
            this.userStorage.insert(user.userId, user.displayName, 0L, 0);
        }
    }

    /**
     * Marks the user the phone id was matched to as a contact. A phone id with no matched user is
     * left alone.
     */
    public final void updateContactPhone(String phoneId) {
        Intrinsics.checkNotNullParameter(phoneId, "phoneId");
        ContactInfo contact = this.localContactsDatabase.get().findContact(phoneId);
        String userId = contact != null ? contact.getUserId() : null;
        if (userId != null) {
            this.userStorage.addFlags(userId, FLAG_CONTACT);
        }
    }

    public final boolean upsert(String userId, String displayName, long version, int flags) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Long storedVersion = this.userStorage.findVersion(userId);
        if (storedVersion == null) {
            this.userStorage.insert(userId, displayName, version, flags);
            return true;
        }
        boolean changed = false;
        if (version > storedVersion) {
            changed = this.userStorage.update(userId, displayName, version) > 0;
        }
        if (flags != 0 && this.userStorage.addFlags(userId, flags) > 0) {
            changed = true;
        }
        return changed;
    }
}
