package com.yandex.passport.internal.network.response;

import java.util.List;

/**
 * A consent request of an application: its title and icon, the scopes it needs, those already
 * granted and those requested, and whether the user must confirm.
 */
public class PermissionsResult {

    public final String requestId;

    public final String title;

    public final String iconUrl;

    public final List<ScopeItem> scopes;

    public final boolean requireUserConfirm;

    public final List<ScopeItem> alreadyGrantedScopes;

    public final List<ScopeItem> requestedScopes;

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

    public static class ScopeItem {

        public final String id;

        public final List<PermissionItem> permissions;

        public ScopeItem(String id, List<PermissionItem> permissions) {
            this.id = id;
            this.permissions = permissions;
        }
    }

    public static class PermissionItem {

        public final String title;

        public final String id;

        public PermissionItem(String title, String id) {
            this.title = title;
            this.id = id;
        }
    }
}
