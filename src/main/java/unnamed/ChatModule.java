/*
 * Single stateless instance whose methods build chat screen parts from Android objects and
 * configuration. It creates an activity bridge, a ChatSource view configuration, an action
 * handler, a click router, visibility flags and a ChatScreen view of an implementation. Each
 * method checks its parameters through Intrinsics.f before use.
 */
package unnamed;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public final class ChatModule {
    public static final ChatModule instance = new ChatModule();

    public final ActivityBridge createBridge(Activity activity) {
        Intrinsics.f(activity, "activity");
        return new ActivityBridge(activity);
    }

    /**
     * Copies the options of isolatedChatConfig and of its h() object into a ChatSource.
     * Translation stays null unless the config carries translation settings and
     * translationsFeatures.c() is true.
     */
    public final ChatSource createChatViewConfig(IsolatedChatConfig isolatedChatConfig, TranslationsFeatures translationsFeatures) {
        Intrinsics.f(isolatedChatConfig, "isolatedChatConfig");
        Intrinsics.f(translationsFeatures, "translationsFeatures");
        boolean firstOption = isolatedChatConfig.e();
        boolean secondOption = isolatedChatConfig.f();
        boolean thirdOption = isolatedChatConfig.g();
        boolean firstFeature = isolatedChatConfig.h().K0();
        boolean secondFeature = isolatedChatConfig.h().Q();
        boolean thirdFeature = isolatedChatConfig.h().J();
        boolean fourthOption = isolatedChatConfig.d();
        boolean fifthOption = isolatedChatConfig.b();
        int optionValue = isolatedChatConfig.c();
        boolean sixthOption = isolatedChatConfig.a();
        TranslationConfig translation = null;
        IsolatedTranslationConfig translationSource = isolatedChatConfig.i();
        // The translation settings are only passed on when the translations feature is enabled
        if (translationSource != null && translationsFeatures.c()) {
            translation = new TranslationConfig(translationSource.a(), translationSource.b());
        }
        // The arguments are positional and mostly boolean, so a reordering would silently swap
        // flags. The first three and the fourteenth are fixed false, and 1 and null close the
        // list.
        return new ChatSource(false, false, false, firstOption, secondOption, thirdOption, firstFeature, secondFeature, thirdFeature, fourthOption, fifthOption, optionValue, sixthOption, false, translation, 1, null);
    }

    public final UserActionHandler createUserActionHandler(UserActions userActions) {
        Intrinsics.f(userActions, "userActions");
        // The returned lambda forwards each action to userActions.h at call time and keeps
        // userActions referenced.
        return action -> userActions.h(action);
    }

    public final ChatCallbacks createChatView(Fragment fragment, UriIntentHandler uriHandler, ChatMessageActions chatMessageActions, IntentProvider intentProvider, VideoPlayerController videoPlayerController, ChatSource chatViewConfig) {
        Intrinsics.f(fragment, "fragment");
        Intrinsics.f(uriHandler, "uriHandler");
        Intrinsics.f(chatMessageActions, "default");
        Intrinsics.f(intentProvider, "returnIntentProvider");
        Intrinsics.f(videoPlayerController, "videoPlayerController");
        Intrinsics.f(chatViewConfig, "chatViewConfig");
        return new ChatClickRouter(fragment, uriHandler, chatMessageActions, intentProvider, videoPlayerController, chatViewConfig);
    }

    public final BaseBrick2.BaseConfig createVisibilityFlags() {
        // Each call returns a new object whose two flags start false.
        return new VisibilityFlags();
    }

    /**
     * Returns the same object, typed as the ChatScreen interface.
     */
    public final ChatScreen asChatScreen(ChatScreenImpl impl) {
        Intrinsics.f(impl, "impl");
        return impl;
    }
}
