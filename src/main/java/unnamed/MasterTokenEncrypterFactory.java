package unnamed;

import dagger.internal.Factory;
import com.yandex.passport.internal.core.accounts.MasterTokenEncrypter;

/**
 * Dagger factory of the master token encrypter (it takes nothing: this build holds no key, see MasterTokenEncrypter).
 */
public final class MasterTokenEncrypterFactory implements Factory<MasterTokenEncrypter> {

    public static MasterTokenEncrypterFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public MasterTokenEncrypter get() {
        return newInstance();
    }

    public static MasterTokenEncrypter newInstance() {
        return new MasterTokenEncrypter();
    }

    private static final class InstanceHolder {
        private static final MasterTokenEncrypterFactory INSTANCE = new MasterTokenEncrypterFactory();
    }
}
