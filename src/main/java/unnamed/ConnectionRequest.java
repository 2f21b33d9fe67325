/*
 * Parcelable record of a connection request: version, session, package, binder or account, scopes,
 * extras and feature lists. The constructor replaces null collections with shared empty arrays or
 * a new Bundle and decides, by version, whether the binder is stored or only used to look up an
 * account. Writing to a Parcel is done by ConnectionRequestCreator, and CREATOR is an instance of
 * that class.
 */
package unnamed;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public class ConnectionRequest extends AbstractLocation
{

    /**
     * Shared zero-length arrays used in place of null inputs, so the array fields are non-null
     * right after construction.
     */
    public static final Scope[] EMPTY_SCOPES;

    public static final Parcelable.Creator<ConnectionRequest> CREATOR;

    static {
        CREATOR = new ConnectionRequestCreator();
        EMPTY_SCOPES = new Scope[0];
    }

    public static final bk4[] EMPTY_FEATURES = new bk4[0];

    public final int version;

    public final int minVersion;
    public int sessionId;

    public String packageName;

    public IBinder serviceBinder;

    public Scope[] scopes;
    public Bundle extras;
    public Account account;
    public bk4[] features;
    public bk4[] optionalFeatures;
    public boolean enabled;
    public int level;
    public boolean useFallback;

    public String tag;

    public ConnectionRequest(int version, int minVersion, int sessionId, String packageName, IBinder serviceBinder, Scope[] scopes, Bundle extras, Account account, bk4[] features, bk4[] optionalFeatures, boolean enabled, int level, boolean useFallback, String tag) {
        // Null scopes, features and optionalFeatures become the shared empty arrays, and null
        // extras become a new Bundle.
        Scope[] empty = scopes == null ? EMPTY_SCOPES : scopes;

        Bundle emptyBundle = extras == null ? new Bundle() : extras;
        bk4[] optionalFeatures2 = features == null ? EMPTY_FEATURES : features;

        bk4[] optionalFeatures3 = optionalFeatures == null ? EMPTY_FEATURES : optionalFeatures;
        Account accountObj = null;

        this.version = version;
        this.minVersion = minVersion;
        this.sessionId = sessionId;

        // When the value equals the literal, the stored string is the literal constant instead of
        // the caller's instance; the content is the same either way.
        if ("com.google.android.gms".equals(packageName))
            this.packageName = "com.google.android.gms";
        else
            this.packageName = packageName;


        // Below version 2 the binder is used only to look up an account through AccountBinders and
        // is not stored, so serviceBinder stays null, the account argument is ignored, and a null
        // binder gives a null account. From version 2 on, both are stored as passed.
        if (version < 2) {
            if (serviceBinder != null) {
                accountObj = AccountBinders.getAccount(AccountService.Stub.asInterface(serviceBinder));
            }
            this.account = accountObj;
        } else {
            this.serviceBinder = serviceBinder;
            this.account = account;
        }

        this.scopes = empty;
        this.extras = emptyBundle;
        this.features = optionalFeatures2;
        this.optionalFeatures = optionalFeatures3;
        this.enabled = enabled;
        this.level = level;
        this.useFallback = useFallback;
        this.tag = tag;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Writing is delegated to ConnectionRequestCreator.writeToParcel with the same flags.
        ConnectionRequestCreator.writeToParcel(this, out, flags);
    }

    public final String getTag() {
        return this.tag;
    }
}
