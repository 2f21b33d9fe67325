/*
 * Factory that builds a new InputDraftController on each get() from five providers, passed through
 * provide to its constructor in order.
 */
package unnamed;

import android.content.SharedPreferences;

import com.yandex.messaging.navigation.MessengerFragmentScope;

public final class SettingsFactory implements vi4<InputDraftController> {
    public final m0a<SharedPreferences> preferences;
    /**
     * storage holds the ChatRequest provider, and network holds the GetChatInfoUseCase provider.
     */
    public final m0a<ChatRequest> storage;
    public final m0a<GetChatInfoUseCase> network;
    /**
     * Named repository, but holds the MessengerFragmentScope provider taken from the constructor's
     * scope parameter; get() passes its value as provide's scope argument.
     */
    public final m0a<MessengerFragmentScope> repository;
    /**
     * Named scope, but holds the InputDraftSerializer provider taken from the constructor's
     * repository parameter; it supplies provide's last argument.
     */
    public final m0a<InputDraftSerializer> scope;

    public SettingsFactory(
        m0a<SharedPreferences> preferences,
        m0a<ChatRequest> storage,
        m0a<GetChatInfoUseCase> network,
        m0a<MessengerFragmentScope> scope, m0a<InputDraftSerializer> repository) {
        super();
        this.preferences = preferences;
        this.storage = storage;
        this.network = network;
        this.repository = scope;
        this.scope = repository;
    }

    public static SettingsFactory create(
        m0a<SharedPreferences> preferences,
        m0a<ChatRequest> storage,
        m0a<GetChatInfoUseCase> network,
        m0a<MessengerFragmentScope> scope,
        m0a<InputDraftSerializer> repository) {
        return new SettingsFactory(preferences, storage, network, scope, repository);
    }

    public static InputDraftController provide(
        SharedPreferences preferences,
        ChatRequest storage,
        GetChatInfoUseCase network,
        MessengerFragmentScope scope, InputDraftSerializer repository) {
        return new InputDraftController(preferences, storage, network, scope, repository);
    }

    @Override
    public InputDraftController get() {
        return SettingsFactory.provide(this.preferences.get(), this.storage.get(), this.network.get(), this.repository.get(), this.scope.get());
    }
}
