/*
 * Holds either client credentials with an expiry time or a single scope, and carries them across
 * an Android Parcel. Each plain constructor fills one shape and leaves the other shape's fields
 * null or zero, and the Parcel constructor must read fields in the order writeToParcel writes
 * them.
 */
package com.yandex.passport.internal.network.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionInfo implements Parcelable {
    public final String clientId;
    public final String clientSecret;
    public final String scope;
    public final long expiresAt;

    public static final Parcelable.Creator<SessionInfo> CREATOR = new Parcelable.Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel source) {
            return new SessionInfo(source);
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };

    /**
     * Client-credential form, in which scope is always null.
     */
    public SessionInfo(String clientId, String clientSecret, long expiresAt) {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.expiresAt = expiresAt;
        this.scope = null;
    }

    /**
     * Scope-only form, in which id and secret are null and expiresAt is 0.
     */
    public SessionInfo(String scope) {
        this.clientId = null;
        this.clientSecret = null;
        this.expiresAt = 0;
        this.scope = scope;
    }

    /**
     * Reads in the same sequence writeToParcel writes, since a Parcel has no keys; a scope-only
     * object writes null, null, 0, scope and reads back with that same shape.
     */
    public SessionInfo(Parcel source) {
        clientId = source.readString();
        clientSecret = source.readString();
        expiresAt = source.readLong();
        scope = source.readString();
    }


    public String getClientId() {
        return clientId;
    }

    public String getScope() {
        return scope;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(clientSecret);
        dest.writeLong(expiresAt);
        dest.writeString(scope);
    }


}
