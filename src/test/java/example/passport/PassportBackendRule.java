package example.passport;

import org.junit.rules.ExternalResource;

/** Starts the sign-in backend stand-in for each test with the program's setting pointing at it; stops it after. */
public final class PassportBackendRule extends ExternalResource {
    public PassportBackendServer server;

    @Override
    protected void before() throws Throwable {
        server = new PassportBackendServer();
        System.setProperty("mobileproxy.passport.example", server.getBaseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("mobileproxy.passport.example");
        server.close();
    }
}
