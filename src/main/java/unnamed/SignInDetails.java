/*
 * Immutable sign-in record holding an account id, phone, login, display name, avatar URL and two
 * credentials. writeToParcel writes it to a Parcel in SafeParcelWriter's field-numbered form, and
 * CREATOR is its Parcelable.Creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SignInDetails extends AbstractLocation
{
    public static final Parcelable.Creator<SignInDetails> CREATOR = new SignInDetailsCreator();
    public final String accountId;
    public final String avatarUrl;
    public final String displayName;
    public final String login;
    public final Credential primaryCredential;
    public final String phone;
    public final Credential secondaryCredential;

    public SignInDetails(String accountId, String phone, String login, String displayName, String avatarUrl, Credential primaryCredential, Credential secondaryCredential)
    {
        this.accountId = accountId;
        this.phone = phone;
        this.login = login;
        this.displayName = displayName;
        this.avatarUrl = avatarUrl;
        this.primaryCredential = primaryCredential;
        this.secondaryCredential = secondaryCredential;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The returned position is handed to finishObjectHeader once all fields are written, so
        // every field write must sit between these two calls.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // Field numbers 1 to 7 follow the constructor order. They identify each value in the
        // parcel, so they must keep matching what the reading side expects.
        SafeParcelWriter.writeString(parcel, 1, accountId, false);
        SafeParcelWriter.writeString(parcel, 2, phone, false);
        SafeParcelWriter.writeString(parcel, 3, login, false);
        SafeParcelWriter.writeString(parcel, 4, displayName, false);
        SafeParcelWriter.writeString(parcel, 5, avatarUrl, false);
        SafeParcelWriter.writeParcelable(parcel, 6, primaryCredential, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 7, secondaryCredential, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }
}
