/*
 * Reads and writes profile and environment settings in the private "messenger" SharedPreferences
 * file. Every setter commits through apply, which writes in the background.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProfilePreferences {
    public final SharedPreferences preferences;

    public ProfilePreferences(Context context){
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferences = context.getSharedPreferences("messenger", 0);
    }

    public final String getDefaultProfileId() {
        // Null until a default has been stored.
        return this.preferences.getString("profile_default_id", null);
    }

    public final MessengerEnvironment getEnvironment() {
        // The environment is stored as its ordinal, with -1 for none, so reordering the enum
        // constants changes what stored values mean.
        int index = this.preferences.getInt("MESSENGER_ENVIRONMENT", -1);
        // Linear scan by ordinal. Both -1 and a stale ordinal past the last constant, such as 5
        // with three constants, return null.
        for (MessengerEnvironment value : MessengerEnvironment.values()) {
            if (value.ordinal() == index) {
                return value;
            }
        }
        return null;
    }

    public final Set<String> getPrevProfileIds() {
        Set<String> stringSet = this.preferences.getStringSet("prev_profile_ids", null);
        // Callers get an empty set instead of null when nothing was stored.
        return stringSet == null ? SetsKt.emptySet() : stringSet;
    }

    public final void setDefaultProfileId(String profileId) {
        SharedPreferences sharedPreferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putString("profile_default_id", profileId);
        editor.apply();
    }

    public final void setEnvironment(MessengerEnvironment environment) {
        SharedPreferences sharedPreferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        // A null environment writes -1, which getEnvironment reads back as null.
        editor.putInt("MESSENGER_ENVIRONMENT", environment != null ? environment.ordinal() : -1);
        editor.apply();
    }

    public final void setPrevProfileIds(Set<String> value) {
        // Null sets are rejected; pass an empty set to store no ids.
        Intrinsics.checkNotNullParameter(value, "value");
        SharedPreferences sharedPreferences = this.preferences;
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "sharedPreferences");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editor");
        editor.putStringSet("prev_profile_ids", value);
        editor.apply();
    }
}
