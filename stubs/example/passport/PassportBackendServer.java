// Stand-in for the sign-in backend (a sign-in service that can't be had here): a small HTTP server on
// the loopback address and an ephemeral port that answers the requests the sign-in client sends and
// keeps its accounts in memory. Point the code at it with the setting of unnamed.ExampleHosts (system
// property "mobileproxy.passport.example" = getBaseUrl()).
package example.passport;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class PassportBackendServer implements AutoCloseable {

    private static final class Account {
        final long uid;
        final String login;
        final String password;
        final String displayName;

        Account(long uid, String login, String password, String displayName) {
            this.uid = uid;
            this.login = login;
            this.password = password;
            this.displayName = displayName;
        }
    }

    private final HttpServer server;
    private final AtomicLong nextUid = new AtomicLong(1130000000000100L);
    private final Map<String, Account> accountsByLogin = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByMasterToken = new ConcurrentHashMap<>();
    private final Map<String, Account> tracks = new ConcurrentHashMap<>();
    private final Map<String, Account> clientTokens = new ConcurrentHashMap<>();
    private final Map<String, String[]> authTracks = new ConcurrentHashMap<>();

    public PassportBackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/1/bundle/mobile/start/", this::start);
        server.createContext("/1/bundle/mobile/auth/password/", this::password);
        server.createContext("/1/token", this::token);
        server.createContext("/1/bundle/account/short_info/", this::shortInfo);
        server.createContext("/1/bundle/auth/x_token/", this::xToken);
        server.start();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers an account; returns its uid. */
    public long addAccount(String login, String password, String displayName) {
        Account account = new Account(nextUid.getAndIncrement(), login, password, displayName);
        accountsByLogin.put(login, account);
        return account.uid;
    }

    /** Signs in as the login with the password; the master token, or null for bad credentials. */
    public String issueMasterToken(String login, String password) {
        Account account = accountsByLogin.get(login);
        if (account == null || !account.password.equals(password)) {
            return null;
        }
        String masterToken = "master-" + UUID.randomUUID();
        accountsByMasterToken.put(masterToken, account);
        return masterToken;
    }

    /** Revokes every master token issued for the login (as a password change does); its client tokens go with them. */
    public void revokeTokens(String login) {
        accountsByMasterToken.values().removeIf(account -> account.login.equals(login));
        clientTokens.values().removeIf(account -> account.login.equals(login));
    }

    private void start(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = accountsByLogin.get(String.valueOf(form.get("login")));
        if (account == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"account.not_found\"]}");
            return;
        }
        String trackId = UUID.randomUUID().toString().replace("-", "");
        tracks.put(trackId, account);
        reply(exchange, "{\"status\":\"ok\",\"track_id\":\"" + trackId + "\",\"can_authorize\":true,"
                + "\"auth_methods\":[\"password\"],\"primary_alias_type\":1}");
    }

    private void password(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = tracks.get(String.valueOf(form.get("track_id")));
        if (account == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.not_found\"]}");
            return;
        }
        String masterToken = issueMasterToken(account.login, String.valueOf(form.get("password")));
        if (masterToken == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"password.not_matched\"]}");
            return;
        }
        tracks.remove(form.get("track_id"));
        reply(exchange, "{\"status\":\"ok\",\"x_token\":\"" + masterToken + "\"," + userInfoFields(account) + "}");
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = "x-token".equals(form.get("grant_type"))
                ? accountsByMasterToken.get(String.valueOf(form.get("access_token"))) : null;
        if (account == null || form.get("client_id") == null || form.get("client_secret") == null) {
            reply(exchange, "{\"error\":\"invalid_grant\",\"error_description\":\"unknown token or client\"}");
            return;
        }
        String clientToken = "client-" + UUID.randomUUID();
        clientTokens.put(clientToken, account);
        reply(exchange, "{\"access_token\":\"" + clientToken + "\",\"expires_in\":31536000,"
                + "\"token_type\":\"bearer\",\"uid\":" + account.uid + "}");
    }

    private void shortInfo(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Account account = authorization != null && authorization.startsWith("OAuth ")
                ? accountsByMasterToken.get(authorization.substring("OAuth ".length())) : null;
        if (account == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}");
            return;
        }
        reply(exchange, "{\"status\":\"ok\"," + userInfoFields(account) + "}");
    }

    /**
     * An authorization track for the master token of the consumer header and the page (retpath) it
     * opens; the reply names this server as the passport host. {@link #trackPage} gives the page of a track.
     */
    private void xToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String authorization = exchange.getRequestHeaders().getFirst("Ya-Consumer-Authorization");
        Account account = authorization != null && authorization.startsWith("OAuth ")
                ? accountsByMasterToken.get(authorization.substring("OAuth ".length())) : null;
        if (account == null || !"x-token".equals(form.get("type")) || form.get("retpath") == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}");
            return;
        }
        String trackId = UUID.randomUUID().toString().replace("-", "");
        authTracks.put(trackId, new String[] {account.login, form.get("retpath")});
        reply(exchange, "{\"status\":\"ok\",\"track_id\":\"" + trackId + "\",\"passport_host\":\"127.0.0.1:"
                + server.getAddress().getPort() + "\"}");
    }

    /** The login and page of an authorization track, or null for an unknown track. */
    public String[] trackPage(String trackId) {
        return authTracks.get(trackId);
    }

    /** The account's user info, as the short info reply and the sign-in reply both carry it. */
    private static String userInfoFields(Account account) {
        return "\"uid\":" + account.uid + ",\"display_name\":\"" + account.displayName
                + "\",\"normalized_display_login\":\"" + account.login + "\",\"primary_alias_type\":1,"
                + "\"avatar_url\":\"\",\"is_avatar_empty\":true,\"has_password\":true,\"display_login\":\""
                + account.login + "\",\"partitions\":[\"default\"]";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String query = exchange.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(part.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
