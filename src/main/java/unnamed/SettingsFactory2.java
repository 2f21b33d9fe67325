/*
 * Dagger factory for SettingsStorage, built from SharedPreferences, a ChatRequest and a Moshi
 * instance. get() fetches all three from their providers in that order on each call and hands them
 * to newInstance. Each call therefore yields a new storage object, with no caching here.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import android.content.SharedPreferences;

import com.squareup.moshi.Moshi;

public final class SettingsFactory2 implements Factory<SettingsStorage> {
    public final Provider<SharedPreferences> preferencesProvider;
    public final Provider<ChatRequest> chatRequestProvider;
    public final Provider<Moshi> moshiProvider;

    public SettingsFactory2(Provider<SharedPreferences> preferencesParam, Provider<ChatRequest> chatRequestParam, Provider<Moshi> moshiParam) {
        this.preferencesProvider = preferencesParam;
        this.chatRequestProvider = chatRequestParam;
        this.moshiProvider = moshiParam;
    }

    @Override
    public SettingsStorage get() {
        return newInstance(preferencesProvider.get(), chatRequestProvider.get(), moshiProvider.get());
    }

    public static SettingsFactory2 create(Provider<SharedPreferences> preferencesParam, Provider<ChatRequest> chatRequestParam, Provider<Moshi> moshiParam) {
        return new SettingsFactory2(preferencesParam,chatRequestParam,moshiParam);
    }

    /**
     * Builds the storage directly when the three values are already at hand; the argument order
     * matches the SettingsStorage constructor.
     */
    public static SettingsStorage newInstance(SharedPreferences preferencesParam, ChatRequest chatRequestParam, Moshi moshiParam) {
        return new SettingsStorage(preferencesParam,chatRequestParam,moshiParam);
    }
}
