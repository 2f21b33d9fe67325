/*
 * Holds an application's consent request in immutable fields and moves it between components as a
 * Parcelable. writeToParcel writes the three strings, then the scopes, the confirmation flag as an
 * int, and the granted and requested scopes. CREATOR reads them back through readScopes in that
 * same order. ScopeItem and PermissionItem are not Parcelable themselves, so writeScopes and
 * readScopes flatten each list into a count followed by its entries. Any change to the writing
 * side must be mirrored on the reading side, or every later field is misread.
 */
package com.yandex.passport.internal.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A consent request of an application: its title and icon, the scopes it needs, those already
 * granted and those requested, and whether the user must confirm. Each scope is a titled group of
 * permissions; a permission's id is the OAuth scope the application asks for.
 */
public class PermissionsResult implements Parcelable {

    private final String requestId;

    private final String title;

    private final String iconUrl;

    private final List<ScopeItem> scopes;

    private final boolean requireUserConfirm;

    private final List<ScopeItem> alreadyGrantedScopes;

    private final List<ScopeItem> requestedScopes;

    /**
     * The lists are kept as passed, not copied. writeToParcel calls size() on each of the three
     * lists, so all of them must be non-null to be parcelled.
     */
    public PermissionsResult(String requestId, String title, String iconUrl, List<ScopeItem> scopes,
                             boolean requireUserConfirm, List<ScopeItem> alreadyGrantedScopes, List<ScopeItem> requestedScopes) {
        this.requestId = requestId;
        this.title = title;
        this.iconUrl = iconUrl;
        this.scopes = scopes;
        this.requireUserConfirm = requireUserConfirm;
        this.alreadyGrantedScopes = alreadyGrantedScopes;
        this.requestedScopes = requestedScopes;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<ScopeItem> getScopes() {
        return scopes;
    }

    public boolean getRequireUserConfirm() {
        return requireUserConfirm;
    }

    public List<ScopeItem> getAlreadyGrantedScopes() {
        return alreadyGrantedScopes;
    }

    public List<ScopeItem> getRequestedScopes() {
        return requestedScopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Read back in the same order by {@link #CREATOR}. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestId);
        dest.writeString(title);
        dest.writeString(iconUrl);
        writeScopes(dest, scopes);
        // The flag goes as an int, 1 or 0, because CREATOR reads it back with readInt() != 0.
        dest.writeInt(requireUserConfirm ? 1 : 0);
        writeScopes(dest, alreadyGrantedScopes);
        writeScopes(dest, requestedScopes);
    }

    /**
     * Writes a list as its size, then for each scope its title, its permission count, and each
     * permission's title before its id. For example, one scope with two permissions writes int 1,
     * the title, int 2, then four strings.
     */
    private static void writeScopes(Parcel dest, List<ScopeItem> scopes) {
        dest.writeInt(scopes.size());
        for (ScopeItem scope : scopes) {
            dest.writeString(scope.title);
            dest.writeInt(scope.permissions.size());
            for (PermissionItem permission : scope.permissions) {
                dest.writeString(permission.title);
                dest.writeString(permission.id);
            }
        }
    }

    /**
     * Reverses writeScopes: the counts read here set the loop bounds, so a read that falls out of
     * step with the writer shifts every later field. An empty list comes back as a new empty
     * ArrayList.
     */
    private static List<ScopeItem> readScopes(Parcel source) {
        int count = source.readInt();
        List<ScopeItem> scopes = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            String title = source.readString();
            int permissionCount = source.readInt();
            List<PermissionItem> permissions = new ArrayList<>(permissionCount);
            for (int j = 0; j < permissionCount; j++) {
                // The title is read before the id, matching both writeScopes and the
                // PermissionItem constructor. Java evaluates these two arguments left to right.
                permissions.add(new PermissionItem(source.readString(), source.readString()));
            }
            scopes.add(new ScopeItem(title, permissions));
        }
        return scopes;
    }

    public static final Parcelable.Creator<PermissionsResult> CREATOR = new Parcelable.Creator<PermissionsResult>() {
        @Override
        public PermissionsResult createFromParcel(Parcel source) {
            // Java evaluates constructor arguments left to right, which keeps this single
            // expression in writeToParcel's order: three strings, scopes, flag, granted scopes,
            // requested scopes.
            return new PermissionsResult(source.readString(), source.readString(), source.readString(),
                    readScopes(source), source.readInt() != 0, readScopes(source), readScopes(source));
        }

        @Override
        public PermissionsResult[] newArray(int size) {
            return new PermissionsResult[size];
        }
    };

    /** A group of permissions under the title the consent screen shows for it. */
    public static class ScopeItem {

        public final String title;

        public final List<PermissionItem> permissions;

        public ScopeItem(String title, List<PermissionItem> permissions) {
            this.title = title;
            this.permissions = permissions;
        }
    }

    /** One permission: its title, and its id (the OAuth scope). Equal when both are. */
    public static class PermissionItem {

        public final String title;

        public final String id;

        public PermissionItem(String title, String id) {
            this.title = title;
            this.id = id;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PermissionItem)) return false;
            PermissionItem that = (PermissionItem) o;
            // Objects.equals treats two null titles or two null ids as equal. hashCode hashes the
            // same two fields, so equal items give equal hashes.
            return Objects.equals(title, that.title) && Objects.equals(id, that.id);
        }

        @Override
        public int hashCode() {
            return Objects.hash(title, id);
        }
    }
}
