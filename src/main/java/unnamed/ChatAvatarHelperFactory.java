/*
 * Injection factory for ChatAvatarHelper. It holds three providers and, on each get(), takes a
 * value from every one and passes them to the constructor through newInstance. create and
 * newInstance are static entry points that build the factory or the helper directly.
 */
package unnamed;

import android.content.Context;

public final class ChatAvatarHelperFactory implements Factory<ChatAvatarHelper>
{
    public final Provider<Context> contextProvider;
    /**
     * Despite its name, this field supplies the ImageLoader, which is the helper's second
     * constructor argument.
     */
    public final Provider<ImageLoader> settingsProvider;
    public final Provider<GetChatInfoUseCase> analyticsProvider;

    public ChatAvatarHelperFactory(final Provider<Context> contextProvider, final Provider<ImageLoader> settingsProvider, final Provider<GetChatInfoUseCase> analyticsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static ChatAvatarHelperFactory create(final Provider<Context> provider, final Provider<ImageLoader> provider2, final Provider<GetChatInfoUseCase> provider3) {
        return new ChatAvatarHelperFactory(provider, provider2, provider3);
    }

    public static ChatAvatarHelper newInstance(final Context context, final ImageLoader imageLoader, final GetChatInfoUseCase getChatInfoUseCase) {
        return new ChatAvatarHelper(context, imageLoader, getChatInfoUseCase);
    }

    @Override
    public ChatAvatarHelper get() {
        // Queries each provider on every call, so this factory caches nothing itself.
        return newInstance(this.contextProvider.get(), this.settingsProvider.get(), this.analyticsProvider.get());
    }
}
