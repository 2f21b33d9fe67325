/*
 * Base for screen arguments that round-trip through a Bundle under two string entries: a key
 * naming the argument kind and the source as a URL. fromBundle reads the key and hands the whole
 * bundle to the matching subclass constructor. The Companion's getRequired helpers read single
 * entries and throw IllegalStateException naming any absent key.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.os.Parcelable;

public abstract class MessagingArguments {
    public abstract String getKey();

    public abstract Intention getSource();

    /**
     * getSource must not return null, since toUrl is called on it. A null key is stored as null
     * and later read back as missing.
     */
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("Messaging.Arguments.Key", getKey());
        bundle.putString("Messaging.Arguments.Source", getSource().toUrl());
        return bundle;
    }

    /**
     * Single shared helper instance holding the bundle readers.
     */
    public static final Companion Companion = new Companion(null);

    /** The arguments a bundle holds, as Kotlin callers ask for them (see {@link Companion#fromBundle}). */
    public static MessagingArguments fromBundle(Bundle bundle) {
        return Companion.fromBundle(bundle);
    }

    public static final class Companion {
        public Companion() {}

        public final MessagingArguments fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // The required read throws before the switch on an absent or null key, so the switch
            // never sees null.
            String key = getRequiredString(bundle, "Messaging.Arguments.Key");
            MessagingArguments arguments;
            // Each case passes the full bundle on and leaves the subclass to read its own fields;
            // for example "Messaging.Arguments.Key.Search" builds a SearchArguments.
            switch (key) {
                case "Messaging.Arguments.Key.CreateUserPoll":
                    arguments = new CreatePollArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.RequestUserForAction":
                    arguments = new RequestUserForActionArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.EditChat":
                    arguments = new FragmentModule(bundle);
                    break;
                case "Messaging.Arguments.Key.ContactInfo":
                    arguments = new ContactInfoArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.ReorderPins":
                    arguments = new ReorderPinsArgs(bundle);
                    break;
                case "Messaging.Arguments.Key.ChatOpen":
                    arguments = new ChatOpenParams(bundle);
                    break;
                case "Messaging.Arguments.Key.PollInfo":
                    arguments = new ViewModelFactoryHelper(bundle);
                    break;
                case "Messaging.Arguments.Key.GROUP":
                    arguments = new GroupArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.ChatCreateInfo":
                    arguments = new ChatCreateInfoArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.ChatInfo":
                    arguments = new RequestArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.ChatCreate":
                    arguments = new ChatCreateArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.ChatList":
                    arguments = new ChatListArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.Sharing":
                    arguments = new SharingArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.MediaBrowser":
                    arguments = new BrickContext(bundle);
                    break;
                case "Messaging.Arguments.Key.DebugPanel":
                    arguments = new DebugPanelArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.AboutApp":
                    arguments = new AboutAppArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.ChatCreateChooser":
                    arguments = new ChatCreateChooserArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.Fullscreen":
                    arguments = new FullscreenArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.Settings":
                    arguments = new PreferenceReader(bundle);
                    break;
                case "Messaging.Arguments.Key.ThreadList":
                    arguments = new ThreadListArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.Onboarding":
                    arguments = new OnboardingArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.Stars.List":
                    arguments = new StarsListArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.Search":
                    arguments = new SearchArguments(bundle);
                    break;
                case "Messaging.Arguments.Key.Participants":
                    arguments = new ParticipantsArguments(bundle);
                    break;
                default:
                    // A key that matches no case ends here, with the key in the message.
                    throw new IllegalStateException(("Unknown key " + key).toString());
            }
            return arguments;
        }

        /**
         * Reverses the toUrl step of toBundle by parsing the stored source string with
         * Intention.Companion.parse.
         */
        public final Intention readSource(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "<this>");
            String source = getRequiredString(bundle, "Messaging.Arguments.Source");
            return Intention.Companion.parse(source);
        }

        public final int getRequiredInt(Bundle bundle, String key) {
            Intrinsics.checkNotNullParameter(bundle, "<this>");
            Intrinsics.checkNotNullParameter(key, "key");
            // Bundle.getInt returns 0 for an absent key, so presence is tested first to tell a
            // stored 0 from a missing entry. A present key holding another type still reads as 0.
            if (bundle.keySet().contains(key)) {
                return bundle.getInt(key);
            }
            throw new IllegalStateException(("missing required key " + key).toString());
        }

        public final long getRequiredLong(Bundle bundle, String key) {
            Intrinsics.checkNotNullParameter(bundle, "<this>");
            Intrinsics.checkNotNullParameter(key, "key");
            // Checked by presence for the same reason as getRequiredInt, since getLong also
            // defaults to 0.
            if (bundle.keySet().contains(key)) {
                return bundle.getLong(key);
            }
            throw new IllegalStateException(("missing required key " + key).toString());
        }

        public final <T extends Parcelable> T getRequiredParcelable(Bundle bundle, String key) {
            Intrinsics.checkNotNullParameter(bundle, "<this>");
            Intrinsics.checkNotNullParameter(key, "key");
            T value = bundle.getParcelable(key);
            // Absence is detected by null, so a key stored with a null value also counts as
            // missing.
            if (value != null) {
                return value;
            }
            throw new IllegalStateException(("missing required key " + key).toString());
        }

        public final String getRequiredString(Bundle bundle, String key) {
            Intrinsics.checkNotNullParameter(bundle, "<this>");
            Intrinsics.checkNotNullParameter(key, "key");
            String value = bundle.getString(key);
            // As with parcelables, a stored null string is treated as a missing key.
            if (value != null) {
                return value;
            }
            throw new IllegalStateException(("missing required key " + key).toString());
        }

        /**
         * Kotlin synthetic constructor; the marker is ignored and the no-argument constructor
         * runs.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
