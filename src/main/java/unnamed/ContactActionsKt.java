/*
 * Converts between Bundles and messaging contact actions: reading yields a ContactInfo from either
 * of two keys, or the shared NoAction instance when neither holds a string, and writing stores
 * only the user id under Chat.USER_ID.
 */
package unnamed;

import android.os.Bundle;

import com.yandex.messaging.action.MessagingAction;

import kotlin.jvm.internal.Intrinsics;

public final class ContactActionsKt {
    public static final MessagingAction readContactAction(Bundle bundle) {
        MessagingAction contactInfo;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        String string = bundle.getString("Chat.USER_ID");
        // Chat.USER_ID wins when both keys are present; user_guid is read only when it is absent.
        if (string == null) {
            String stringGuid = bundle.getString("user_guid");
            contactInfo = stringGuid != null ? new MessagingAction.ContactInfo(stringGuid) : MessagingAction.NoAction.instance;
        } else {
            contactInfo = new MessagingAction.ContactInfo(string);
        }
        return contactInfo;
    }

    public static final Bundle toBundle(MessagingAction.ContactInfo contactInfo) {
        Intrinsics.checkNotNullParameter(contactInfo, "<this>");
        Bundle bundle = new Bundle();
        bundle.putString("Chat.USER_ID", contactInfo.getUserId());
        return bundle;
    }
}
