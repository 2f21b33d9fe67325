/*
 * Builds a profile screen view with two switches whose states are stored in SharedPreferences
 * under "enable_discovery" and "enable_users_suggest". The discovery switch is shown only when the
 * environment's discovery flag is on. The user suggest switch also needs the user to be
 * authorized. Both conditions are read once in the constructor, so later flag or authorization
 * changes do not show or hide the switches. Toggling a shown switch writes its key at once through
 * saveBooleanPref.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ProfileZeroScreen extends BaseBrick {
    public final AuthorizeObservable authorizationObservable;
    public final MessagingEnvironment environment;
    public final View view;
    public final SharedPreferences viewPreferences;

    public ProfileZeroScreen(Activity activity, MessagingEnvironment environment, AuthorizeObservable authorizationObservable, SharedPreferences viewPreferences) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(environment, "environment");
        Intrinsics.checkNotNullParameter(authorizationObservable, "authorizationObservable");
        Intrinsics.checkNotNullParameter(viewPreferences, "viewPreferences");
        this.environment = environment;
        this.authorizationObservable = authorizationObservable;
        this.viewPreferences = viewPreferences;
        // The layout must be inflated before the switches can be looked up in it.
        View inflated = inflate(activity, ResourceIds2.msg_b_profile_zero_screen);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate<View>(activity, \u2026sg_b_profile_zero_screen)");
        this.view = inflated;
        SwitchCompat discoverySwitch = (SwitchCompat) this.view.findViewById(ViewIds.discovery_switch);
        SwitchCompat userSuggestSwitch = (SwitchCompat) this.view.findViewById(ViewIds.user_suggest_switch);
        Intrinsics.checkNotNullExpressionValue(discoverySwitch, "discoverySwitch");
        // Wraps the flag lookup so bindSwitch can evaluate it. A new DiscoveryFlag is built on
        // each call.
        final class IsDiscoveryEnabled extends Lambda<Boolean> implements Function0<Boolean> {
            @Override
            public final Boolean invoke() {
                return ProfileZeroScreen.this.environment.getFlag(new DiscoveryFlag());
            }

            public IsDiscoveryEnabled() {
                super(0);
            }
        }
        // Both switches show as checked when their key has never been written, since the default
        // passed is true.
        bindSwitch(discoverySwitch, new IsDiscoveryEnabled(), "enable_discovery", true);
        Intrinsics.checkNotNullExpressionValue(userSuggestSwitch, "userSuggestSwitch");
        final class IsUserSuggestEnabled extends Lambda<Boolean> implements Function0<Boolean> {
            @Override
            public final Boolean invoke() {
                // The flag is checked first, so isAuthorized is not called when the flag is off.
                return Boolean.valueOf(ProfileZeroScreen.this.environment.getFlag(new DiscoveryFlag()).booleanValue() && ProfileZeroScreen.this.authorizationObservable.isAuthorized());
            }

            public IsUserSuggestEnabled() {
                super(0);
            }
        }
        bindSwitch(userSuggestSwitch, new IsUserSuggestEnabled(), "enable_users_suggest", true);
    }

    @Override // unnamed.BaseBrick
    public View getView() {
        return this.view;
    }

    /**
     * The condition is evaluated once. If it is false, the switch is hidden and gets no listener,
     * so its preference is never written. Otherwise its checked state comes from the key, with
     * defaultValue as the default.
     */
    public final void bindSwitch(SwitchCompat switchCompat, final Function0<Boolean> condition, final String prefsKey, boolean defaultValue) {
        if (condition.invoke().booleanValue()) {
            switchCompat.setChecked(this.viewPreferences.getBoolean(prefsKey, defaultValue));
            // The listener captures prefsKey, so each switch writes only its own key.
            switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override // android.widget.CompoundButton.OnCheckedChangeListener
                public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    ProfileZeroScreen.saveBooleanPref(ProfileZeroScreen.this, prefsKey, compoundButton, isChecked);
                }
            });
            return;
        }
        // GONE, so the hidden switch takes no layout space.
        switchCompat.setVisibility(View.GONE);
    }

    /**
     * Static, so the listener passes the screen in. apply updates the in-memory value at once and
     * writes to disk asynchronously.
     */
    public static final void saveBooleanPref(ProfileZeroScreen profileZeroScreen, String prefsKey, CompoundButton compoundButton, boolean isChecked) {
        Intrinsics.checkNotNullParameter(profileZeroScreen, "profileZeroScreen");
        Intrinsics.checkNotNullParameter(prefsKey, "prefsKey");
        profileZeroScreen.viewPreferences.edit().putBoolean(prefsKey, isChecked).apply();
    }
}
