package example.passport;

import com.yandex.passport.api.PassportApiFactory;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.entities.PassportUid;
import com.yandex.passport.internal.entities.UserCredentials;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/** Starts the sign-in backend stand-in for each test with the program's setting pointing at it; stops it after. */
public final class PassportBackendRule extends ExternalResource {
    public PassportBackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new PassportBackendServer();
        System.setProperty("mobileproxy.passport.example", server.getBaseUrl());
        System.setProperty("social.ru.example", server.getBaseUrl());
    }

    /** Adds the account to the stand-in and signs it in through the sign-in API, as a host does; its uid. */
    public PassportUid signIn(String login, String password, String displayName) {
        long uid = server.addAccount(login, password, displayName);
        PassportApiFactory.create(RuntimeEnvironment.getApplication())
                .authorizeByUserCredentials(new UserCredentials(Environment.PRODUCTION, login, password, null));
        return PassportUid.Companion.create(Environment.PRODUCTION, uid);
    }

    @Override
    protected void after() {
        System.clearProperty("mobileproxy.passport.example");
        System.clearProperty("social.ru.example");
        server.close();
    }
}
