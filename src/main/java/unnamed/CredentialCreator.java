/*
 * Rebuilds a CredentialResult from a parcel. It loops over the parcel's fields up to the end bound
 * taken from the header, reads field 1 as a Credential and skips every other field id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;

public final class CredentialCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ParcelReader.validateHeader(parcel);
      // Stays null if no field 1 appears; if field 1 repeats, the last one read wins.
      Credential credential = null;
      while (parcel.dataPosition() < end) {
         int header = ParcelReader.readHeader(parcel);
         int i = ParcelReader.getFieldId(header);
         if (i != 1) {
            ParcelReader.skipField(parcel, header);
         } else {
            credential = ParcelReader.readParcelable(parcel, header, Credential.CREATOR);
         }
      }
      ParcelReader.ensureAtEnd(parcel, end);
      return new CredentialResult(credential);
   }

   @Override
   public final Object[] newArray(int size) {
      return new CredentialResult[size];
   }
}
