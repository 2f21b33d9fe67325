/*
 * Immutable value holder for an action string, the Intention it came from, an argument Bundle and
 * an optional Uri. Equality, hashing and printing are built over all four fields. The
 * four-argument constructor rejects null for the first three fields. The six-argument constructor
 * is the Kotlin default-argument entry point, which may drop the uri.
 */
package com.yandex.messaging.action;

import android.net.Uri;
import android.os.Bundle;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Intention;
import kotlin.jvm.internal.Intrinsics;

public final class MessagingIntentData {
    public final String actionString;
    public final Bundle argsBundle;
    public final Intention source;
    public final Uri uri;

    /**
     * actionString, intention and bundle must be non-null, and the checks throw before any field
     * is assigned. Only uri may be null.
     */
    public MessagingIntentData(String actionString, Intention intention, Bundle bundle, Uri uri) {
        Intrinsics.checkNotNullParameter(actionString, "actionString");
        Intrinsics.checkNotNullParameter(intention, "source");
        Intrinsics.checkNotNullParameter(bundle, "argsBundle");
        this.actionString = actionString;
        this.source = intention;
        this.argsBundle = bundle;
        this.uri = uri;
    }

    public final String getActionString() {
        return this.actionString;
    }

    public final Bundle getArgsBundle() {
        return this.argsBundle;
    }

    public final Intention getSource() {
        return this.source;
    }

    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessagingIntentData)) {
            return false;
        }
        MessagingIntentData messagingIntentData = (MessagingIntentData) obj;
        if (!Intrinsics.areEqual(this.actionString, messagingIntentData.actionString)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, messagingIntentData.source)) {
            return false;
        }
        // Bundle keeps Object.equals, so this compares bundle identity: two instances whose
        // bundles hold the same entries but are different objects are unequal.
        if (!Intrinsics.areEqual(this.argsBundle, messagingIntentData.argsBundle)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, messagingIntentData.uri)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier fold over the fields in declaration order, where a null uri adds
        // 0. If every field hash is 1 and uri is null: (1*31+1)=32, 32*31+1=993, 993*31=30783,
        // plus 0 gives 30783.
        int hashCode = ((((this.actionString.hashCode() * 31) + this.source.hashCode()) * 31) + this.argsBundle.hashCode()) * 31;
        Uri uri = this.uri;
        return hashCode + (uri == null ? 0 : uri.hashCode());
    }

    @Override
    public String toString() {
        return "MessagingIntentData(actionString=" + this.actionString + ", source=" + this.source + ", argsBundle=" + this.argsBundle + ", uri=" + this.uri + ")";
    }

    public MessagingIntentData(String actionString, Intention intention, Bundle bundle, Uri uri, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 8 of mask marks uri as omitted, and the uri passed in is then replaced by null. With
        // mask 8 the result has a null uri whatever was passed; with mask 0 the uri is kept.
        this(actionString, intention, bundle, (mask & 8) != 0 ? null : uri);
    }
}
