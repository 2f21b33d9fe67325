package unnamed;

import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

/**
 * Has no cache: every get() builds a fresh SettingsStorage from whatever the three providers
 * return at that moment.
 */
public final class SettingsFactory2 implements Provider3<SettingsStorage> {
    public final Provider2<SharedPreferences> preferencesProvider;
    public final Provider2<ChatRequest> chatRequestProvider;
    public final Provider2<Moshi> moshiProvider;

    public SettingsFactory2(Provider2<SharedPreferences> preferencesParam, Provider2<ChatRequest> chatRequestParam, Provider2<Moshi> moshiParam) {
        this.preferencesProvider = preferencesParam;
        this.chatRequestProvider = chatRequestParam;
        this.moshiProvider = moshiParam;
    }

    @Override
    public SettingsStorage get() {
        return newInstance(preferencesProvider.get(), chatRequestProvider.get(), moshiProvider.get());
    }

    public static SettingsFactory2 create(Provider2<SharedPreferences> preferencesParam, Provider2<ChatRequest> chatRequestParam, Provider2<Moshi> moshiParam) {
        return new SettingsFactory2(preferencesParam,chatRequestParam,moshiParam);
    }

    /**
     * Direct construction with ready values, for callers that hold the dependencies rather than
     * providers.
     */
    public static SettingsStorage newInstance(SharedPreferences preferencesParam, ChatRequest chatRequestParam, Moshi moshiParam) {
        return new SettingsStorage(preferencesParam,chatRequestParam,moshiParam);
    }
}
