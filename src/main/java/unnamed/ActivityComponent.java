package unnamed;

import android.app.Activity;

import androidx.fragment.app.FragmentFactory;

/** The graph of one messenger activity for one profile. */
public interface ActivityComponent {
    ActivityIntentHandler intentHandler();

    FragmentFactory fragmentFactory();

    ActivityResultHandler activityResultHandler();

    StartupReadyLogger startupLogger();

    ActivityStateSaver stateSaver();

    MessengerRouter router();

    /** The router, under the name the messenger's screens ask for it. */
    default MessengerRouter messengerRouter() {
        return router();
    }

    /** Invites people who are not in the messenger yet. */
    InviteHelper inviteHelper();

    /** The graph of the chat creation screen. */
    ChatCreateComponent.Builder chatCreateBuilder();

    /** The graph of a list of people (the group chooser builds its list with it). */
    UserListComponent.Builder userListBuilder();

    Profile profile();

    /** The activity's permission manager. */
    Dependencies permissionManager();

    ChatListComponent.Builder chatListBuilder();

    /** The graph of the search screen (GlobalSearchBrickFactory builds its brick with it). */
    GlobalSearchBrick.Builder componentBuilder();

    /** The graph of the sharing screen (SharingBrick builds its brick with it). */
    SharingViewBrick.Builder sharingBuilder();

    /** The graph of the media browser screen (MediaBrowserBrickFactory builds its brick with it). */
    MediaBrowserComponent.Builder brickComponentBuilder();

    /** The image viewer, opened through the router. */
    default ImageViewerRouter imageViewerRouter() {
        return router()::openImageViewer;
    }

    /** The graph of a chat screen of this activity. */
    FragmentComponent.Builder fragmentComponentBuilder();

    interface Builder {
        Builder activity(Activity activity);

        ActivityComponent build();
    }
}
