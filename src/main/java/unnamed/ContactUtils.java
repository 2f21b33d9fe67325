package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** The contacts sync's access to the phone book. */
public final class ContactUtils {
    private final Context context;

    public ContactUtils(Context context) {
        this.context = context;
    }

    /** Whether the user granted READ_CONTACTS. */
    public boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }
}
