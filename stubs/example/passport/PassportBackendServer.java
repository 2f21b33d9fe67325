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
        volatile String password;
        volatile String displayName;
        /** The account's primary alias: 1 a full (portal) account, 10 a phone-number-only (phonish) one, 5 a lite one (an e-mail, no password). */
        volatile int aliasType = 1;
        /** A child account of a family (its user info says is_child). */
        volatile boolean child;
        /** Its password sign-in asks for a captcha (requireCaptcha). */
        volatile boolean captchaRequired;
        /** The secret of its one-time passwords (RFC 6238), null without a second factor. */
        volatile byte[] totpSecret;
        /** The first and last name the person update set; null: the display name's first word and the rest. */
        volatile String firstName;
        volatile String lastName;

        Account(long uid, String login, String password, String displayName) {
            this.uid = uid;
            this.login = login;
            this.password = password;
            this.displayName = displayName;
        }
    }

    private final HttpServer server;
    /** Its requests are served side by side, as a server's are (the chat backend asks it on each call). */
    private final java.util.concurrent.ExecutorService workers = java.util.concurrent.Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "passport-backend");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicLong nextUid = new AtomicLong(1130000000000100L);
    private final Map<String, Account> accountsByLogin = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByMasterToken = new ConcurrentHashMap<>();
    private final Map<String, Account> tracks = new ConcurrentHashMap<>();
    private final Map<String, Account> clientTokens = new ConcurrentHashMap<>();
    private final Map<String, String[]> authTracks = new ConcurrentHashMap<>();
    private final Map<String, String[]> codes = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private final java.util.Set<String> openTracks = ConcurrentHashMap.newKeySet();
    /** The push token each subscribed account's pushes go to, by login. */
    private final Map<String, String> pushTokens = new ConcurrentHashMap<>();
    /** The family each child account is in: the child's uid, its parent's login. */
    private final Map<Long, String> childParents = new ConcurrentHashMap<>();
    /** Device sign-ins: the device code and user code, and the account once a signed-in device commits. */
    private static final class DeviceSignIn {
        final String deviceCode;
        final String userCode;
        volatile Account account;

        DeviceSignIn(String deviceCode, String userCode) {
            this.deviceCode = deviceCode;
            this.userCode = userCode;
        }
    }

    private final Map<String, DeviceSignIn> deviceSignIns = new ConcurrentHashMap<>();
    /** The experiments every device is in: test id and its "name=value" flags, in the order set. */
    private final Map<Integer, String[]> experiments = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    /** The countries the country suggestion answers with (two-letter codes, in the order set). */
    private volatile String[] suggestedCountries = new String[0];

    public PassportBackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/1/bundle/mobile/start/", this::start);
        server.createContext("/1/bundle/mobile/auth/password/", this::password);
        server.createContext("/1/bundle/mobile/auth/mail_imap/", this::mailImap);
        server.createContext("/1/bundle/mobile/auth/otp/", this::otp);
        server.createContext("/1/bundle/phone/confirm/", this::phoneConfirm);
        server.createContext("/1/track/start/", this::trackStart);
        server.createContext("/1/bundle/track/name/", this::trackName);
        server.createContext("/1/bundle/validate/login/", this::validateLogin);
        server.createContext("/1/suggest/login/", this::suggestLogin);
        server.createContext("/1/bundle/account/register/", this::registerPortal);
        server.createContext("/1/bundle/account/register/by_phone/", this::registerByPhone);
        server.createContext("/1/bundle/account/register/lite/", this::registerLite);
        server.createContext("/captcha/", this::captchaImage);
        server.createContext("/1/bundle/auth/url/", this::sendMagicLink);
        server.createContext("/1/track/state/", this::trackState);
        server.createContext("/1/track/finish/", this::trackFinish);
        server.createContext("/1/token", this::token);
        server.createContext("/1/token/revoke/", this::revokeToken);
        server.createContext("/1/experiments/", this::experiments);
        server.createContext("/1/suggest/country", this::suggestCountry);
        server.createContext("/1/bundle/suggest/mobile_language/", this::suggestLanguage);
        server.createContext("/1/suggest/language/", this::suggestLanguage);
        server.createContext("/1/bundle/account/register/phonish/", this::registerPhonish);
        server.createContext("/1/bundle/account/short_info/", this::shortInfo);
        server.createContext("/1/bundle/account/phonish/disable_auth_by_xtoken", this::disablePhonish);
        server.createContext("/1/user_info/", this::userInfo);
        server.createContext("/1/bundle/auth/x_token/", this::xToken);
        server.createContext("/1/bundle/auth/oauth/code_for_am/", this::codeForAm);
        server.createContext("/1/bundle/family/get_neochild_code/", this::childCode);
        server.createContext("/1/bundle/family/children_info/", this::childrenInfo);
        server.createContext("/1/bundle/account/person/", this::person);
        server.createContext("/1/device/code/", this::deviceCode);
        server.createContext("/1/track/master_token/", this::trackMasterToken);
        server.createContext("/1/bundle/account/set_avatar", this::setAvatar);
        server.createContext("/2/change_avatar/", this::setAvatar);
        server.createContext("/1/bundle/device/submit/", exchange -> deviceStep(exchange, false));
        server.createContext("/1/bundle/device/commit/", exchange -> deviceStep(exchange, true));
        server.createContext("/1/device/authorize/submit/", exchange -> deviceStep(exchange, false));
        server.createContext("/1/device/authorize/commit/", exchange -> deviceStep(exchange, true));
        server.createContext("/external-score", this::externalScore);
        server.createContext("/1/bundle/push/subscribe/", this::pushSubscribe);
        server.createContext("/1/bundle/push/unsubscribe/", this::pushUnsubscribe);
        // The older client's push unsubscription (BackendClient.unsubscribeFromPush) posts the same form here.
        server.createContext("/1/bundle/account/by_uid/", this::pushUnsubscribe);
        server.createContext("/1/bundle/oauth/authorize/submit/", this::authorizeSubmit);
        server.createContext("/1/bundle/auth/request_id/", this::authorizeRequestId);
        server.createContext("/1/bundle/complete/status/", this::completeStatus);
        server.createContext("/1/bundle/complete/commit_social/", this::completeCommit);
        server.createContext("/1/track/", this::trackOfAccount);
        server.createContext("/1/bundle/child/link/", exchange -> childLinkage(exchange, true));
        server.createContext("/1/bundle/child/check/", exchange -> childLinkage(exchange, false));
        server.createContext("/1/bundle/account/", this::accountJwt);
        server.createContext("/1/bundle/oauth/redirect/", this::anonymizedUserInfo);
        // passport-ui: binding a phone to a signed-in account (its block below)
        server.createContext("/1/track/info/", this::trackInfo);
        server.createContext("/1/bundle/account/phone/bind/", this::bindPhone);
        server.createContext("/1/bundle/account/code/confirm/", this::confirmBinding);
        server.createContext("/restoration", this::restoration);
        server.createContext("/auth", this::signInPage);
        server.createContext("/am", this::signInPage);
        server.createContext("/broker2/start", this::brokerStart);
        server.setExecutor(workers);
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

    /** The mailboxes whose SMTP server cannot be found from the IMAP one: their mail sign-in needs the SMTP settings. */
    private final java.util.Set<String> smtpUnknown = ConcurrentHashMap.newKeySet();

    /** The SMTP server of the login's mailbox is not found from its IMAP server (the mail sign-in asks for it). */
    public void requireSmtpSettings(String login) {
        smtpUnknown.add(login);
    }

    /** Registers a phone-number-only (phonish) account; returns its uid. */
    public long addPhonishAccount(String login, String password, String displayName) {
        long uid = addAccount(login, password, displayName);
        accountsByLogin.get(login).aliasType = 10;
        return uid;
    }

    /** Whether an account of the login is registered (and not deleted). */
    public boolean hasAccount(String login) {
        return accountsByLogin.containsKey(login);
    }

    /** A child account in the family of the parent login (as the parent adds one on the web); its uid. */
    public long addChild(String parentLogin, String childLogin, String displayName) {
        return addChild(parentLogin, childLogin, UUID.randomUUID().toString(), displayName);
    }

    /** A child account of the parent's family that signs in with its own password; its uid. */
    public long addChild(String parentLogin, String childLogin, String password, String displayName) {
        long uid = addAccount(childLogin, password, displayName);
        accountsByLogin.get(childLogin).child = true;
        childParents.put(uid, parentLogin);
        return uid;
    }

    /** A web session of the login (as signing in on the site makes); the value of its Session_id cookie. */
    public String issueSessionId(String login) {
        String sessionId = "3:" + UUID.randomUUID();
        sessions.put(sessionId, login);
        return sessionId;
    }

    /** Renames the account of the login (as the user does on the web); its user info shows the new name. */
    public void setDisplayName(String login, String displayName) {
        accountsByLogin.get(login).displayName = displayName;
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

    /** Signs the login's account in without a password (as its magic link does); the master token. */
    public String issueMasterToken(String login) {
        Account account = accountsByLogin.get(login);
        return issueMasterToken(login, account.password);
    }

    /** Revokes every master token issued for the login (as a password change does); its client tokens go with them. */
    public void revokeTokens(String login) {
        accountsByMasterToken.values().removeIf(account -> account.login.equals(login));
        clientTokens.values().removeIf(account -> account.login.equals(login));
    }

    private void start(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String identifier = String.valueOf(form.containsKey("login") ? form.get("login") : form.get("phone_number"));
        Account account = accountsByLogin.get(identifier);
        if (account == null && !identifier.contains("@")) {
            // a phone number or login of no account: a track of its registration
            String trackId = UUID.randomUUID().toString().replace("-", "");
            registrationTracks.put(trackId, new String[5]);
            reply(exchange, "{\"status\":\"ok\",\"track_id\":\"" + trackId + "\",\"can_authorize\":false,\"can_register\":true}");
            return;
        }
        if (account == null && identifier.contains("@")) {
            // an e-mail of no account: a track of its lite registration
            String trackId = UUID.randomUUID().toString().replace("-", "");
            liteRegistrations.put(trackId, identifier);
            reply(exchange, "{\"status\":\"ok\",\"track_id\":\"" + trackId + "\",\"can_authorize\":false,\"can_register\":true,"
                    + "\"primary_alias_type\":5}");
            return;
        }
        String trackId = UUID.randomUUID().toString().replace("-", "");
        tracks.put(trackId, account);
        reply(exchange, "{\"status\":\"ok\",\"track_id\":\"" + trackId + "\",\"can_authorize\":true,"
                + "\"auth_methods\":[\"" + (account.aliasType == 5 ? "magic_link" : "password") + "\"],\"primary_alias_type\":"
                + account.aliasType + "}");
    }

    private void password(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = tracks.get(String.valueOf(form.get("track_id")));
        if (account == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.not_found\"]}");
            return;
        }
        String trackId = String.valueOf(form.get("track_id"));
        if (account.captchaRequired && !passedCaptcha.contains(trackId)) {
            String shown = trackCaptchas.remove(trackId);
            String answer = shown == null ? null : captchaTexts.remove(shown);
            if (answer == null || !answer.equals(form.get("captcha_answer"))) {
                askCaptcha(exchange, trackId, account);
                return;
            }
            passedCaptcha.add(trackId);
        }
        String masterToken = issueMasterToken(account.login, String.valueOf(form.get("password")));
        if (masterToken == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"password.not_matched\"]}");
            return;
        }
        if (account.totpSecret != null) {
            // the password is right; the track waits for the account's one-time password
            accountsByMasterToken.remove(masterToken);
            passwordPassed.add(trackId);
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"rfc_otp.empty\"],\"state\":\"rfc_totp\",\"track_id\":\"" + trackId + "\"}");
            return;
        }
        tracks.remove(trackId);
        reply(exchange, "{\"status\":\"ok\",\"x_token\":\"" + masterToken + "\"," + userInfoFields(account) + "}");
    }

    /**
     * Registration tracks: the phone number, the code sent to it, the number once the code came back (confirmed), and
     * the first and last name given.
     */
    private final Map<String, String[]> registrationTracks = new ConcurrentHashMap<>();
    /** The last confirmation code sent to each phone number (as its SMS arrives on the phone). */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    /** The code of the last SMS sent to the phone number (digits only, as the phone receives it), or null. */
    public String smsCodeOf(String phoneNumber) {
        return smsCodes.get(phoneNumber.replaceAll("[^0-9]", ""));
    }

    /** The numbers a test marks to be confirmed by a call: the last four digits of the calling number are the code. */
    private final Map<String, String> callingNumbers = new ConcurrentHashMap<>();

    /** A registration's confirmation of the phone number goes by a call from a number whose last four digits are the code. */
    public void confirmByCall(String phoneNumber) {
        callingNumbers.put(phoneNumber.replaceAll("[^0-9]", ""), "");
    }

    /** The number the last confirmation call to the phone number came from (as the phone shows it). */
    public String callingNumberOf(String phoneNumber) {
        return callingNumbers.get(phoneNumber.replaceAll("[^0-9]", ""));
    }

    /**
     * The phone confirmation of a registration track ("by_sms" or "by_call", "submit" or "finish"): submit sends a
     * six-digit code to the form's phone number (a resend is allowed after 30 s), or, on "by_call" for a number marked
     * by {@link #confirmByCall}, calls it from a number whose last four digits are the code (the answer gives the
     * calling number's template); finish takes the code sent to the track's number, else "code.invalid".
     */
    private void phoneConfirm(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String[] track = registrationTracks.get(String.valueOf(form.get("track_id")));
        if (track == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.not_found\"]}");
            return;
        }
        if (exchange.getRequestURI().getPath().endsWith("/submit/")) {
            String phone = String.valueOf(form.get("phone_number")).replaceAll("[^0-9]", "");
            if (phone.length() < 10) {
                reply(exchange, "{\"status\":\"error\",\"errors\":[\"phone_number.invalid\"]}");
                return;
            }
            boolean byCall = callingNumbers.containsKey(phone) && exchange.getRequestURI().getPath().contains("/by_call/");
            String code = byCall
                    ? String.valueOf(1000 + Math.abs(UUID.randomUUID().getLeastSignificantBits() % 9000))
                    : String.valueOf(100000 + Math.abs(UUID.randomUUID().getLeastSignificantBits() % 900000));
            track[0] = phone;
            track[1] = code;
            track[2] = null;
            if (byCall) {
                callingNumbers.put(phone, "+7 800 555-" + code.substring(0, 2) + "-" + code.substring(2));
            } else {
                smsCodes.put(phone, code);
            }
            reply(exchange, "{\"status\":\"ok\",\"code_length\":" + code.length() + ",\"deny_resend_until\":"
                    + (System.currentTimeMillis() / 1000 + 30)
                    + (byCall ? ",\"calling_number_template\":\"+7 800 555-XX-XX\"" : "") + "}");
        } else if (track[1] != null && track[1].equals(form.get("code"))) {
            track[2] = track[0];
            reply(exchange, "{\"status\":\"ok\"}");
        } else {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"code.invalid\"]}");
        }
    }

    /**
     * Signs in on a registration track whose phone is confirmed: the phone-only (phonish) account of the number, made
     * at its first sign-in; "track.invalid_state" before the confirmation.
     */
    private void trackStart(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String[] track = confirmedTrackOrReply(exchange, form);
        if (track == null) return;
        registrationTracks.remove(form.get("track_id"));
        String login = "phne-" + track[2];
        if (!accountsByLogin.containsKey(login)) {
            addPhonishAccount(login, UUID.randomUUID().toString(), "+" + track[2]);
        }
        Account account = accountsByLogin.get(login);
        String masterToken = issueMasterToken(login, account.password);
        reply(exchange, "{\"status\":\"ok\",\"x_token\":\"" + masterToken + "\"," + userInfoFields(account) + "}");
    }

    /**
     * The name of a registration track whose phone is confirmed: kept; the answer suggests the phone-only account of the
     * number (the only accounts this stand-in binds a phone to) and allows a full (portal) or phone (neophonish) account.
     */
    private void trackName(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String[] track = confirmedTrackOrReply(exchange, form);
        if (track == null) return;
        track[3] = form.get("firstname");
        track[4] = form.get("lastname");
        Account phonish = accountsByLogin.get("phne-" + track[2]);
        reply(exchange, "{\"status\":\"ok\",\"accounts\":[" + (phonish == null ? "" : "{\"uid\":\"" + phonish.uid
                + "\",\"login\":\"" + phonish.login + "\",\"avatar_url\":\"\",\"display_name\":{\"name\":\""
                + phonish.displayName + "\"},\"allowed_auth_flows\":[\"instant\"],\"primary_alias_type\":10}")
                + "],\"allowed_registration_flows\":[\"portal\",\"neophonish\"]}");
    }

    /** Free logins made of the form's first and last name (and login), lower case: "first.last", "last.first", "first-last". */
    private void suggestLogin(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String first = form.getOrDefault("firstname", "").toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]", "");
        String last = form.getOrDefault("lastname", "").toLowerCase(java.util.Locale.ROOT).replaceAll("[^a-z0-9]", "");
        StringBuilder logins = new StringBuilder();
        for (String login : new String[] {form.get("login"), first + "." + last, last + "." + first, first + "-" + last}) {
            if (login != null && login.matches("[a-z][a-z0-9.-]*[a-z0-9]") && !accountsByLogin.containsKey(login)) {
                logins.append(logins.length() == 0 ? "\"" : ",\"").append(login).append('"');
            }
        }
        reply(exchange, "{\"status\":\"ok\",\"logins\":[" + logins + "]}");
    }

    /** A login for a new account: "login.notavailable" when an account has it, "login.invalid" for other than letters, digits, '.', '-'. */
    private void validateLogin(HttpExchange exchange) throws IOException {
        String login = String.valueOf(form(exchange).get("login"));
        String error = accountsByLogin.containsKey(login) ? "login.notavailable"
                : login.matches("[A-Za-z][A-Za-z0-9.-]{0,29}") ? null : "login.invalid";
        reply(exchange, error == null ? "{\"status\":\"ok\"}" : "{\"status\":\"ok\",\"validation_errors\":[\"" + error + "\"]}");
    }

    /** A full account of the login, password and the track's confirmed phone and name, signed in; its master token. */
    private void registerPortal(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String[] track = registrationTracks.get(String.valueOf(form.get("track_id")));
        String login = form.get("login");
        String password = form.get("password");
        if (track == null || track[2] == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.invalid_state\"]}");
            return;
        }
        if (login == null || accountsByLogin.containsKey(login) || password == null || password.length() < 6) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"" + (password == null || password.length() < 6
                    ? "password.weak" : "login.notavailable") + "\"]}");
            return;
        }
        registrationTracks.remove(form.get("track_id"));
        String first = form.getOrDefault("firstname", track[3]);
        String last = form.getOrDefault("lastname", track[4]);
        addAccount(login, password, (first + " " + last).trim());
        Account account = accountsByLogin.get(login);
        reply(exchange, "{\"status\":\"ok\",\"x_token\":\"" + issueMasterToken(login, password) + "\"," + userInfoFields(account) + "}");
    }

    /**
     * A neo-phonish account (a full account that signs in by its phone number, with a generated login) of the track's
     * confirmed number and the form's name.
     */
    private void registerByPhone(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String[] track = confirmedTrackOrReply(exchange, form);
        if (track == null) return;
        registrationTracks.remove(form.get("track_id"));
        String login = "nphne-" + nextUid.get();
        String password = UUID.randomUUID().toString();
        addAccount(login, password, (form.getOrDefault("firstname", "") + " " + form.getOrDefault("lastname", "")).trim());
        Account account = accountsByLogin.get(login);
        reply(exchange, "{\"status\":\"ok\",\"x_token\":\"" + issueMasterToken(login, password) + "\"," + userInfoFields(account) + "}");
    }

    /** A lite account: an e-mail address that signs in by a magic link sent to it; its uid. */
    public long addLiteAccount(String email, String displayName) {
        long uid = addAccount(email, UUID.randomUUID().toString(), displayName);
        accountsByLogin.get(email).aliasType = 5;
        return uid;
    }

    /** The lite registration tracks (of an e-mail of no account): the e-mail of each. */
    private final Map<String, String> liteRegistrations = new ConcurrentHashMap<>();

    /** The lite account of the registration track's e-mail (named by the form's name, if any); signed in at once. */
    private void registerLite(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String email = liteRegistrations.remove(String.valueOf(form.get("track_id")));
        if (email == null || accountsByLogin.containsKey(email)) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.invalid_state\"]}");
            return;
        }
        String name = (form.getOrDefault("firstname", "") + " " + form.getOrDefault("lastname", "")).trim();
        addLiteAccount(email, name.isEmpty() ? email : name);
        Account account = accountsByLogin.get(email);
        if (form.get("password") != null) {
            account.password = form.get("password");
        }
        reply(exchange, "{\"status\":\"ok\",\"x_token\":\"" + issueMasterToken(email, account.password) + "\","
                + userInfoFields(account) + "}");
    }

    /** The track of the magic link last sent to each login, and whether each such track's link was opened. */
    private final Map<String, String> magicLinkTracks = new ConcurrentHashMap<>();
    private final Map<String, Boolean> magicLinksOpened = new ConcurrentHashMap<>();

    /** The person opens the magic link last sent to the login (from the mail); false when none was sent. */
    public boolean openMagicLink(String login) {
        String trackId = magicLinkTracks.get(login);
        return trackId != null && magicLinksOpened.replace(trackId, true) != null;
    }

    /** Sends a magic link for the track's account to its address (kept for {@link #openMagicLink}); polled each second. */
    private void sendMagicLink(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String trackId = String.valueOf(form.get("track_id"));
        Account account = tracks.get(trackId);
        if (account == null || form.get("retpath") == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.not_found\"]}");
            return;
        }
        magicLinksOpened.put(trackId, false);
        magicLinkTracks.put(account.login, trackId);
        reply(exchange, "{\"status\":\"ok\",\"poll_interval\":1,\"expires_in\":600}");
    }

    /** The state of a magic-link track: whether its link was opened. */
    private void trackState(HttpExchange exchange) throws IOException {
        Boolean opened = magicLinksOpened.get(String.valueOf(form(exchange).get("track_id")));
        reply(exchange, opened == null ? "{\"status\":\"error\",\"errors\":[\"track.not_found\"]}"
                : "{\"status\":\"ok\",\"magic_link_confirmed\":" + opened + "}");
    }

    /** Signs in the account of a track whose magic link was opened (once); "track.invalid_state" before. */
    private void trackFinish(HttpExchange exchange) throws IOException {
        String trackId = String.valueOf(form(exchange).get("track_id"));
        Account account = tracks.get(trackId);
        if (account == null || !Boolean.TRUE.equals(magicLinksOpened.get(trackId))) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.invalid_state\"]}");
            return;
        }
        tracks.remove(trackId);
        magicLinksOpened.remove(trackId);
        reply(exchange, "{\"status\":\"ok\",\"x_token\":\"" + issueMasterToken(account.login, account.password) + "\","
                + userInfoFields(account) + "}");
    }

    /** The tracks whose captcha was answered, and the tracks whose password was right (awaiting the one-time password). */
    private final java.util.Set<String> passedCaptcha = ConcurrentHashMap.newKeySet();
    private final java.util.Set<String> passwordPassed = ConcurrentHashMap.newKeySet();
    /** The captcha last shown on each track (its key), each captcha's text, and the text last shown to each login. */
    private final Map<String, String> trackCaptchas = new ConcurrentHashMap<>();
    private final Map<String, String> captchaTexts = new ConcurrentHashMap<>();
    private final Map<String, String> lastCaptchaText = new ConcurrentHashMap<>();

    /** The password sign-in of the login asks for a captcha (as after many tries); each track answers it once. */
    public void requireCaptcha(String login) {
        accountsByLogin.get(login).captchaRequired = true;
    }

    /** The text of the captcha last shown to the login's sign-in (as the person reads it off the picture), or null. */
    public String captchaTextOf(String login) {
        return lastCaptchaText.get(login);
    }

    /** A new captcha on the track (the one shown before is gone): "captcha.required" with its picture's address. */
    private void askCaptcha(HttpExchange exchange, String trackId, Account account) throws IOException {
        String key = UUID.randomUUID().toString().replace("-", "");
        String text = String.valueOf(100000 + Math.abs(UUID.randomUUID().getLeastSignificantBits() % 900000));
        captchaTexts.put(key, text);
        trackCaptchas.put(trackId, key);
        lastCaptchaText.put(account.login, text);
        reply(exchange, "{\"status\":\"error\",\"errors\":[\"captcha.required\"],\"captcha_image_url\":\""
                + getBaseUrl() + "/captcha/" + key + "\"}");
    }

    /** The picture of a captcha still to be answered (a PNG), 404 for an unknown or answered one. */
    private void captchaImage(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/captcha/".length());
        if (!captchaTexts.containsKey(key)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** The account of the login gets a second factor: its sign-in asks for a one-time password after the password. */
    public void enableTotp(String login) {
        byte[] secret = new byte[20];
        new java.security.SecureRandom().nextBytes(secret);
        accountsByLogin.get(login).totpSecret = secret;
    }

    /** The login's one-time password of now (as its authenticator app shows it). */
    public String totpOf(String login) {
        return totp(accountsByLogin.get(login).totpSecret, System.currentTimeMillis() / 30_000);
    }

    /** RFC 6238: HMAC-SHA1 of the 30-second step, dynamically truncated to six digits. */
    private static String totp(byte[] secret, long step) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(secret, "HmacSHA1"));
            byte[] hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array());
            int offset = hash[hash.length - 1] & 0xf;
            int value = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16)
                    | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
            return String.format(java.util.Locale.ROOT, "%06d", value % 1_000_000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The one-time password of a track whose password was right: the master token for the code of this step or the
     * one before (clock drift), else "rfc_otp.invalid" ("rfc_otp.empty" without one).
     */
    private void otp(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String trackId = String.valueOf(form.get("track_id"));
        Account account = tracks.get(trackId);
        if (account == null || !passwordPassed.contains(trackId)) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.not_found\"]}");
            return;
        }
        String otp = form.get("otp");
        long step = System.currentTimeMillis() / 30_000;
        if (otp == null || otp.isEmpty()) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"rfc_otp.empty\"]}");
            return;
        }
        if (!otp.equals(totp(account.totpSecret, step)) && !otp.equals(totp(account.totpSecret, step - 1))) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"rfc_otp.invalid\"]}");
            return;
        }
        tracks.remove(trackId);
        passwordPassed.remove(trackId);
        String masterToken = issueMasterToken(account.login, account.password);
        reply(exchange, "{\"status\":\"ok\",\"x_token\":\"" + masterToken + "\"," + userInfoFields(account) + "}");
    }

    /**
     * The mail (IMAP) sign-in: the IMAP login and password are checked against the accounts kept; the master token
     * of the account, else the status "access.denied" (or "smtp.incomplete_params" without the SMTP settings that
     * {@link #requireSmtpSettings} asks for).
     */
    private void mailImap(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = accountsByLogin.get(String.valueOf(form.get("imap_login")));
        String phrase = account == null || !account.password.equals(form.get("imap_password")) ? "access.denied"
                : smtpUnknown.contains(account.login) && form.get("smtp_host") == null ? "smtp.incomplete_params" : null;
        if (phrase != null) {
            reply(exchange, "{\"status\":{\"status\":0,\"phrase\":\"" + phrase + "\",\"trace\":\""
                    + UUID.randomUUID() + "\"}}");
            return;
        }
        String masterToken = issueMasterToken(account.login, account.password);
        reply(exchange, "{\"status\":{\"status\":1},\"xtoken\":\"" + masterToken + "\"}");
    }

    private void token(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String grantedLogin = null;
        if ("authorization_code".equals(form.get("grant_type"))) {
            String[] owner = codes.remove(String.valueOf(form.get("code")));
            grantedLogin = owner != null && (owner[1] == null || owner[1].equals(form.get("client_id"))) ? owner[0] : null;
        } else if ("sessionid".equals(form.get("grant_type"))) {
            grantedLogin = sessionLogin(exchange);
        } else if ("x-token".equals(form.get("grant_type")) && form.get("track_id") != null) {
            String[] track = authTracks.remove(form.get("track_id"));
            grantedLogin = track == null ? null : track[0];
        }
        String grantType = String.valueOf(form.get("grant_type"));
        if (grantType.equals("authorization_code") || grantType.equals("sessionid")
                || (grantType.equals("x-token") && form.get("track_id") != null)) {
            if (grantedLogin == null || form.get("client_id") == null || form.get("client_secret") == null) {
                reply(exchange, "{\"error\":\"invalid_grant\",\"error_description\":\"unknown grant or client\"}");
                return;
            }
            String masterToken = "master-" + UUID.randomUUID();
            accountsByMasterToken.put(masterToken, accountsByLogin.get(grantedLogin));
            reply(exchange, "{\"access_token\":\"" + masterToken + "\",\"token_type\":\"bearer\"}");
            return;
        }
        if ("passport_token".equals(form.get("grant_type"))) {
            String login = socialTasks.remove(String.valueOf(form.get("task_id")));
            if (login == null || form.get("client_id") == null || form.get("client_secret") == null) {
                reply(exchange, "{\"status\":{\"status\":0,\"phrase\":\"invalid_grant\",\"trace\":\"" + UUID.randomUUID() + "\"}}");
            } else {
                reply(exchange, "{\"status\":{\"status\":1},\"xtoken\":\"" + issueMasterToken(login) + "\"}");
            }
            return;
        }
        if ("device_code".equals(form.get("grant_type"))) {
            DeviceSignIn signIn = deviceSignIns.get(String.valueOf(form.get("code")));
            if (signIn == null || form.get("client_id") == null || form.get("client_secret") == null) {
                reply(exchange, "{\"error\":\"invalid_grant\",\"error_description\":\"unknown device code or client\"}");
            } else if (signIn.account == null) {
                reply(exchange, "{\"error\":\"authorization_pending\"}");
            } else {
                deviceSignIns.remove(signIn.deviceCode);
                String masterToken = "master-" + UUID.randomUUID();
                accountsByMasterToken.put(masterToken, signIn.account);
                reply(exchange, "{\"access_token\":\"" + masterToken + "\",\"token_type\":\"bearer\"}");
            }
            return;
        }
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

    /** Puts every device in the experiment of this test id, with its "name=value" flags. */
    public void setExperiment(int testId, String... flags) {
        experiments.put(testId, flags.clone());
    }

    /** The experiments of the device: each with its test id and the flags of the sign-in part. */
    /** Sets the countries the country suggestion answers with. */
    public void setSuggestedCountries(String... countryCodes) {
        suggestedCountries = countryCodes.clone();
    }

    private void suggestCountry(HttpExchange exchange) throws IOException {
        StringBuilder json = new StringBuilder("{\"status\":\"ok\",\"country\":[");
        String separator = "";
        for (String country : suggestedCountries) {
            json.append(separator).append('"').append(country).append('"');
            separator = ",";
        }
        reply(exchange, json.append("]}").toString());
    }

    /**
     * Registers a phone-only account on an open track (one made by createTrack): a new account, signed in
     * (its master token and user info); an unknown track is track.not_found.
     */
    private void registerPhonish(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (!openTracks.remove(String.valueOf(form.get("track_id")))) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.not_found\"]}");
            return;
        }
        long uid = nextUid.getAndIncrement();
        Account account = new Account(uid, "phne-" + uid, UUID.randomUUID().toString(), "Phone " + uid);
        accountsByLogin.put(account.login, account);
        String masterToken = issueMasterToken(account.login, account.password);
        reply(exchange, "{\"status\":\"ok\",\"x_token\":\"" + masterToken + "\"," + userInfoFields(account) + "}");
    }

    /**
     * The phonish account of the consumer's master token is deleted for good: it can no longer sign in
     * and its tokens go. A full account is not deleted this way.
     */
    private void disablePhonish(HttpExchange exchange) throws IOException {
        Account account = consumerOrReply(exchange);
        if (account == null) return;
        if (account.aliasType != 10) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"account.invalid_type\"]}");
            return;
        }
        accountsByLogin.remove(account.login);
        revokeTokens(account.login);
        reply(exchange, "{\"status\":\"ok\"}");
    }

    /** The language of the sign-in screens and requests: the one the request asks for, else English. */
    private void suggestLanguage(HttpExchange exchange) throws IOException {
        String language = form(exchange).get("language");
        reply(exchange, "{\"status\":\"ok\",\"language\":\"" + (language == null || language.isEmpty() ? "en" : language) + "\"}");
    }

    private void experiments(HttpExchange exchange) throws IOException {
        StringBuilder json = new StringBuilder("{\"status\":\"ok\",\"experiments\":[");
        synchronized (experiments) {
            String separator = "";
            for (Map.Entry<Integer, String[]> experiment : experiments.entrySet()) {
                json.append(separator).append("{\"test_id\":").append(experiment.getKey())
                        .append(",\"PASSPORT\":{\"flags\":[");
                String flagSeparator = "";
                for (String flag : experiment.getValue()) {
                    json.append(flagSeparator).append('"').append(flag).append('"');
                    flagSeparator = ",";
                }
                json.append("]}}");
                separator = ",";
            }
        }
        reply(exchange, json.append("]}").toString());
    }

    private void shortInfo(HttpExchange exchange) throws IOException {
        // the master token comes as Authorization (GetUserInfoRequest) or Ya-Consumer-Authorization (BackendClient)
        Account account = accountOf(exchange, "Authorization");
        if (account == null) account = accountOf(exchange, "Ya-Consumer-Authorization");
        if (account == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}");
            return;
        }
        reply(exchange, "{\"status\":\"ok\"," + userInfoFields(account) + "}");
    }

    /**
     * The user info of the account a client token was given out for (header "OAuth <token>"), as a
     * service that takes this server's tokens asks it who the token belongs to.
     */
    private void userInfo(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Account account = authorization != null && authorization.startsWith("OAuth ")
                ? clientTokens.get(authorization.substring("OAuth ".length())) : null;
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
        Account account = accountOf(exchange, "Ya-Consumer-Authorization");
        if (account == null || !"x-token".equals(form.get("type")) || form.get("retpath") == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}");
            return;
        }
        String trackId = UUID.randomUUID().toString().replace("-", "");
        authTracks.put(trackId, new String[] {account.login, form.get("retpath")});
        reply(exchange, "{\"status\":\"ok\",\"track_id\":\"" + trackId + "\",\"passport_host\":\"127.0.0.1:"
                + server.getAddress().getPort() + "\"}");
    }

    /** The login of the web session whose Session_id cookie the Ya-Client-Cookie header carries, or null. */
    private String sessionLogin(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Ya-Client-Cookie");
        String login = null;
        for (String cookie : (cookies == null ? "" : cookies).split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("Session_id") && sessions.containsKey(pair[1])) {
                login = sessions.get(pair[1]);
            }
        }
        return login;
    }

    /**
     * A one-time code of the account of the master token (Authorization header) or of the web session
     * (Ya-Client-Cookie header), for the client of the form (none is allowed); {@link #codeOwner}
     * gives the login and client of a code.
     */
    private void codeForAm(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = accountOf(exchange, "Authorization");
        if (account == null) {
            String login = sessionLogin(exchange);
            account = login == null ? null : accountsByLogin.get(login);
        }
        if (account == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}");
            return;
        }
        String code = String.valueOf(100000 + Math.abs(UUID.randomUUID().getLeastSignificantBits() % 900000));
        codes.put(code, new String[] {account.login, form.get("client_id")});
        reply(exchange, "{\"status\":\"ok\",\"code\":\"" + code + "\",\"expires_in\":600}");
    }

    /**
     * A one-time code of a child account of the consumer's family (the consumer's master token is its
     * parent's), for the client of the form; it is taken like the code of code_for_am.
     */
    private void childCode(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account parent = consumerOrReply(exchange);
        if (parent == null) return;
        Long childUid;
        try {
            childUid = Long.valueOf(String.valueOf(form.get("neochild_uid")));
        } catch (NumberFormatException e) {
            childUid = null;
        }
        Account child = null;
        if (childUid != null && parent.login.equals(childParents.get(childUid))) {
            for (Account account : accountsByLogin.values()) {
                if (account.uid == childUid) {
                    child = account;
                }
            }
        }
        if (child == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"account.not_found\"]}");
            return;
        }
        String code = String.valueOf(100000 + Math.abs(UUID.randomUUID().getLeastSignificantBits() % 900000));
        codes.put(code, new String[] {child.login, form.get("client_id")});
        reply(exchange, "{\"status\":\"ok\",\"authorization_code\":\"" + code + "\",\"expires_in\":600}");
    }

    /** The child accounts of the consumer's family (the sync of an account keeps them). */
    private void childrenInfo(HttpExchange exchange) throws IOException {
        form(exchange);
        Account parent = consumerOrReply(exchange);
        if (parent == null) return;
        StringBuilder members = new StringBuilder();
        for (Account child : accountsByLogin.values()) {
            if (parent.login.equals(childParents.get(child.uid))) {
                members.append(members.length() == 0 ? "" : ",").append("{\"uid\":").append(child.uid)
                        .append(",\"is_child\":true,\"has_plus\":false,\"display_login\":\"").append(child.login)
                        .append("\",\"display_name\":\"").append(child.displayName).append("\",\"public_name\":\"")
                        .append(child.displayName).append("\",\"avatar_url\":\"\"}");
            }
        }
        reply(exchange, "{\"status\":\"ok\",\"members\":[" + members + "]}");
    }

    /**
     * The person of the consumer's master token: its display name, the first and last name (the display
     * name's first word and the rest) and, when asked, the display names it may take (its name and its login).
     */
    private void person(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange);
        Account account = consumerOrReply(exchange);
        if (account == null) return;
        if ("POST".equals(exchange.getRequestMethod())) {
            // the person update, on a track of the account (1/track/): the names given are kept
            if (!account.login.equals(accountTracks.get(String.valueOf(query.get("track_id"))))) {
                reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.invalid\"]}");
                return;
            }
            if (query.get("display_name") != null) account.displayName = query.get("display_name");
            if (query.get("firstname") != null) account.firstName = query.get("firstname");
            if (query.get("lastname") != null) account.lastName = query.get("lastname");
            reply(exchange, "{\"status\":\"ok\"}");
            return;
        }
        String name = account.displayName;
        int space = name.indexOf(' ');
        String first = account.firstName != null ? account.firstName : space < 0 ? name : name.substring(0, space);
        String last = account.lastName != null ? account.lastName : space < 0 ? "" : name.substring(space + 1);
        String variants = "true".equals(query.get("need_display_name_variants"))
                ? ",\"display_names\":{\"" + name + "\":\"\",\"" + account.login + "\":\"\"}" : "";
        reply(exchange, "{\"status\":\"ok\",\"account\":{\"display_name\":{\"name\":\"" + name + "\"},"
                + "\"person\":{\"firstname\":\"" + first + "\",\"lastname\":\"" + last + "\"}" + variants + "}}");
    }

    /** The tracks made for an account (1/track/ with its master token): track id, login. */
    private final Map<String, String> accountTracks = new ConcurrentHashMap<>();

    /** A track of the consumer's account (the person update takes one); without a consumer, an open track of the form's type. */
    private void trackOfAccount(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = accountOf(exchange, "Ya-Consumer-Authorization");
        if (!exchange.getRequestURI().getPath().equals("/1/track/")) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"method.not_found\"]}");
            return;
        }
        if (account == null && form.get("track_type") == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}");
            return;
        }
        String trackId = account == null ? createTrack() : UUID.randomUUID().toString().replace("-", "");
        if (account != null) accountTracks.put(trackId, account.login);
        bindTracks.put(trackId, new String[3]);
        reply(exchange, "{\"status\":\"ok\",\"track_id\":\"" + trackId + "\"}");
    }

    /**
     * Whether the consumer's account must, should or may complete itself to a full account: a phone-number-only, lite
     * or social account may, and is asked to until the user postpones it (completion_postponed_at); a full one is
     * complete. With it, the track of the completion, its state by the account's kind and the person's names.
     */
    private void completeStatus(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange);
        Account account = consumerOrReply(exchange);
        if (account == null) return;
        boolean complete = account.aliasType != 10 && account.aliasType != 5 && account.aliasType != 6;
        boolean recommended = !complete && query.get("completion_postponed_at") == null;
        // The completion's track (a registration track: the phone is confirmed on it) and its state by the account's kind.
        String trackId = UUID.randomUUID().toString().replace("-", "");
        registrationTracks.put(trackId, new String[5]);
        String state = account.aliasType == 5 ? "complete_lite" : account.aliasType == 6 ? "complete_social"
                : account.aliasType == 10 ? "complete_neophonish" : "";
        String name = account.displayName;
        int space = name.indexOf(' ');
        reply(exchange, "{\"status\":\"ok\",\"is_complete\":" + complete + ",\"is_completion_available\":" + !complete
                + ",\"is_completion_recommended\":" + recommended + ",\"is_completion_required\":false,\"track_id\":\"" + trackId
                + "\",\"state\":\"" + state + "\",\"account\":{\"person\":{\"firstname\":\"" + (space < 0 ? name : name.substring(0, space))
                + "\",\"lastname\":\"" + (space < 0 ? "" : name.substring(space + 1)) + "\"}}}");
    }

    /**
     * The completion of the consumer's (lite, social) account on its completion track, once the track's phone is
     * confirmed: it becomes a full account of the form's login, password and names; its master tokens stay valid.
     */
    private void completeCommit(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = consumerOrReply(exchange);
        if (account == null) return;
        String[] track = registrationTracks.get(String.valueOf(form.get("track_id")));
        String login = form.get("login");
        String password = form.get("password");
        String error = track == null || track[2] == null ? "track.invalid_state"
                : login == null || accountsByLogin.containsKey(login) ? "login.notavailable"
                : password == null || password.length() < 6 ? "password.weak" : null;
        if (error != null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"" + error + "\"]}");
            return;
        }
        registrationTracks.remove(form.get("track_id"));
        Account full = new Account(account.uid, login, password, (form.getOrDefault("firstname", "") + " "
                + form.getOrDefault("lastname", "")).trim());
        accountsByLogin.remove(account.login);
        accountsByLogin.put(login, full);
        accountsByMasterToken.replaceAll((token, owner) -> owner == account ? full : owner);
        clientTokens.replaceAll((token, owner) -> owner == account ? full : owner);
        reply(exchange, "{\"status\":\"ok\"}");
    }

    /** The phone-number-only accounts linked to a full account: the linked account's uid, the full account's login. */
    private final Map<Long, String> linkedTo = new ConcurrentHashMap<>();

    /**
     * The linkage of a phone-number-only account (child_x_token) to the full account of the consumer's master token:
     * it is possible while the child is not linked elsewhere; {@code link} links it.
     */
    private void childLinkage(HttpExchange exchange, boolean link) throws IOException {
        Map<String, String> form = form(exchange);
        Account parent = accountOf(exchange, "Ya-Consumer-Authorization");
        Account child = accountsByMasterToken.get(String.valueOf(form.get("child_x_token")));
        if (parent == null || child == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\""
                    + (parent == null ? "yandex_token.invalid" : "provider_token.invalid") + "\"]}");
            return;
        }
        String linked = linkedTo.get(child.uid);
        boolean bound = parent.login.equals(linked);
        boolean possible = !bound && linked == null && child.aliasType == 10 && parent.aliasType != 10;
        if (!link) {
            reply(exchange, "{\"status\":\"ok\",\"is_account_bound\":" + bound + ",\"is_possible\":" + possible
                    + ",\"offer_delays\":[]}");
        } else if (!possible && !bound) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"account.not_linkable\"]}");
        } else {
            linkedTo.put(child.uid, parent.login);
            reply(exchange, "{\"status\":\"ok\"}");
        }
    }

    /** The full account a phone-number-only account is linked to (its login), or null. */
    public String linkedAccountOf(long uid) {
        return linkedTo.get(uid);
    }

    private final byte[] jwtSecret = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    /** The user info of the account of an OAuth token (a client token or master token) as a JWT this server signs. */
    private void accountJwt(HttpExchange exchange) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Ya-Consumer-Authorization");
        String token = authorization != null && authorization.startsWith("OAuth ") ? authorization.substring(6) : "";
        Account account = clientTokens.containsKey(token) ? clientTokens.get(token) : accountsByMasterToken.get(token);
        if (!exchange.getRequestURI().getPath().equals("/1/bundle/account/") || account == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}");
            return;
        }
        long now = System.currentTimeMillis() / 1000;
        String claims = "{\"uid\":" + account.uid + ",\"login\":\"" + account.login + "\",\"display_name\":\""
                + account.displayName + "\",\"iat\":" + now + ",\"exp\":" + (now + 3600) + "}";
        reply(exchange, "{\"status\":\"ok\",\"jwt\":\"" + jwt(claims) + "\",\"expires_in\":3600}");
    }

    private String jwt(String claims) {
        java.util.Base64.Encoder base64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String body = base64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8));
        return body + "." + base64.encodeToString(hmacSha256(body));
    }

    private byte[] hmacSha256(String body) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(jwtSecret, "HmacSHA256"));
            return mac.doFinal(body.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What a client may know of the account of the consumer's master token, for its redirect address (GET
     * 1/bundle/oauth/redirect/): the raw JWT (the body, as the backend answers it) naming the client and an id of
     * the user of its own for this client, no uid or login; 401 for an unknown master token, 400 without a client
     * id or redirect uri.
     */
    private void anonymizedUserInfo(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange);
        Account account = accountOf(exchange, "Ya-Consumer-Authorization");
        String clientId = query.get("client_id");
        int status = account == null ? 401 : clientId == null || query.get("redirect_uri") == null ? 400 : 200;
        String body = "oauth_token.invalid";
        if (status == 400) {
            body = "client_id.empty";
        } else if (status == 200) {
            long now = System.currentTimeMillis() / 1000;
            String sub = String.format("%064x", new java.math.BigInteger(1, hmacSha256(account.uid + ":" + clientId))).substring(0, 32);
            body = jwt("{\"aud\":\"" + clientId.replace("\"", "") + "\",\"sub\":\"" + sub + "\",\"iat\":" + now
                    + ",\"exp\":" + (now + 3600) + "}");
        }
        reply(exchange, status, null, body);
    }

    /** The claims (JSON) of a JWT this server signed, or null for one it did not sign. */
    public String claimsOf(String jwt) {
        int last = jwt.lastIndexOf('.');
        if (last < 0 || !java.security.MessageDigest.isEqual(hmacSha256(jwt.substring(0, last)),
                java.util.Base64.getUrlDecoder().decode(jwt.substring(last + 1)))) {
            return null;
        }
        return new String(java.util.Base64.getUrlDecoder().decode(jwt.substring(jwt.indexOf('.') + 1, last)),
                StandardCharsets.UTF_8);
    }

    /** A new track (as a device that shows a sign-in QR code makes); an account's authorization is sent to it. */
    public String createTrack() {
        String trackId = UUID.randomUUID().toString().replace("-", "");
        openTracks.add(trackId);
        return trackId;
    }

    /** The consumer's account authorizes an open track: the track can then be redeemed for a master token. */
    private void trackMasterToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = consumerOrReply(exchange);
        if (account == null) return;
        String trackId = String.valueOf(form.get("track_id"));
        if (!openTracks.remove(trackId)) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.not_found\"]}");
            return;
        }
        authTracks.put(trackId, new String[] {account.login, null});
        reply(exchange, "{\"status\":\"ok\"}");
    }

    /** Revokes the master token of the form (access_token): it no longer stands for its account. */
    private void revokeToken(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = accountsByMasterToken.remove(String.valueOf(form.get("access_token")));
        reply(exchange, account == null
                ? "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}"
                : "{\"status\":\"ok\"}");
    }

    /** Keeps the multipart body of an avatar upload as the avatar of the consumer's account; answers its address. */
    private void setAvatar(HttpExchange exchange) throws IOException {
        Account account = accountOf(exchange, "Ya-Consumer-Authorization");
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (account == null || type == null || !type.startsWith("multipart/form-data")) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}");
            return;
        }
        avatars.put(account.login, body);
        reply(exchange, "{\"status\":\"ok\",\"avatar_url\":\"" + getBaseUrl() + "/avatar/" + account.login + "\"}");
    }

    /** The last avatar upload (its multipart body) of the login, or null. */
    public byte[] avatarUpload(String login) {
        return avatars.get(login);
    }

    /** A device code and its user code (eight characters) for a client; the sign-in waits for a commit. */
    private void deviceCode(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        if (form.get("client_id") == null) {
            reply(exchange, "{\"error\":\"invalid_client\"}");
            return;
        }
        DeviceSignIn signIn = new DeviceSignIn(UUID.randomUUID().toString().replace("-", ""),
                UUID.randomUUID().toString().substring(0, 8).toUpperCase(java.util.Locale.ROOT));
        deviceSignIns.put(signIn.deviceCode, signIn);
        reply(exchange, "{\"device_code\":\"" + signIn.deviceCode + "\",\"user_code\":\"" + signIn.userCode
                + "\",\"verification_url\":\"" + getBaseUrl() + "/device\",\"interval\":5,\"expires_in\":300}");
    }

    /** A signed-in account checks (submit) or accepts (commit) a user code (form field user_code, or code). */
    private void deviceStep(HttpExchange exchange, boolean commit) throws IOException {
        Map<String, String> form = form(exchange);
        String userCode = form.containsKey("user_code") ? form.get("user_code") : form.get("code");
        Account account = consumerOrReply(exchange);
        if (account == null) return;
        DeviceSignIn signIn = deviceSignIns.values().stream()
                .filter(candidate -> candidate.userCode.equals(userCode)).findFirst().orElse(null);
        if (signIn == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"code.invalid\"]}");
            return;
        }
        if (commit) {
            signIn.account = account;
        }
        reply(exchange, "{\"status\":\"ok\"}");
    }

    /**
     * The verdict on an account's session (the challenge check): the session of a client token this
     * server gave out for the uid asked about is allowed; any other token is refused.
     */
    private void externalScore(HttpExchange exchange) throws IOException {
        org.json.JSONObject body;
        try {
            body = new org.json.JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"request.invalid\"]}");
            return;
        }
        Account account = clientTokens.get(body.optString("token"));
        if (account == null || !String.valueOf(account.uid).equals(body.optString("uid"))) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"token.invalid\"]}");
            return;
        }
        reply(exchange, "{\"status\":\"ok\",\"action\":\"ALLOW\",\"tags\":[],\"reason\":\"\",\"risk_score\":0,"
                + "\"rule_score\":0,\"tx_id\":\"" + java.util.UUID.randomUUID() + "\"}");
    }

    /** The login and client id (null for none) of a code given out, or null for an unknown code. */
    /**
     * Subscribes the account of the consumer's master token to the pushes of the form's push_token;
     * a second subscription replaces the first.
     */
    private void pushSubscribe(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = consumerOrReply(exchange);
        if (account == null) return;
        if (form.get("push_token") == null || form.get("push_token").isEmpty()) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"push_token.empty\"]}");
            return;
        }
        pushTokens.put(account.login, form.get("push_token"));
        reply(exchange, "{\"status\":\"ok\"}");
    }

    /** Takes the account of the consumer's master token (the form's uid) off its pushes. */
    private void pushUnsubscribe(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = accountOf(exchange, "Ya-Consumer-Authorization");
        if (account == null || !String.valueOf(account.uid).equals(form.get("uid"))) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}");
            return;
        }
        pushTokens.remove(account.login);
        reply(exchange, "{\"status\":\"ok\"}");
    }

    /** An application users grant access to: its title and its permissions (id, title) in titled groups. */
    private static final class OAuthClient {
        final String title;
        final Map<String, Map<String, String>> scopeGroups;

        OAuthClient(String title, Map<String, Map<String, String>> scopeGroups) {
            this.title = title;
            this.scopeGroups = scopeGroups;
        }
    }

    /** A consent asked of an account: the client, the permissions asked for, and the answer's kind. */
    private static final class ConsentRequest {
        final Account account;
        final String clientId;
        final java.util.Set<String> scopes;
        final String responseType;

        ConsentRequest(Account account, String clientId, java.util.Set<String> scopes, String responseType) {
            this.account = account;
            this.clientId = clientId;
            this.scopes = scopes;
            this.responseType = responseType;
        }
    }

    private final Map<String, OAuthClient> oauthClients = new ConcurrentHashMap<>();
    private final Map<String, ConsentRequest> consentRequests = new ConcurrentHashMap<>();
    /** The permissions each account granted each client ("login client_id"). */
    private final Map<String, java.util.Set<String>> grants = new ConcurrentHashMap<>();
    /** The last token issued to each client for each account ("login client_id"). */
    private final Map<String, String> consentTokens = new ConcurrentHashMap<>();

    /** Registers an application (as its developer does): its title and permissions, group title -> (id -> title). */
    public void registerClient(String clientId, String title, Map<String, Map<String, String>> scopeGroups) {
        oauthClients.put(clientId, new OAuthClient(title, scopeGroups));
    }

    /** The login grants the client these permissions (as the user allows it on the web). */
    public void grantConsent(String login, String clientId, String... permissions) {
        grants.computeIfAbsent(login + " " + clientId, k -> ConcurrentHashMap.newKeySet())
                .addAll(java.util.Arrays.asList(permissions));
    }

    /** The token last issued to the client for the login's consent, or null. */
    public String consentTokenOf(String login, String clientId) {
        return consentTokens.get(login + " " + clientId);
    }

    /**
     * The consent request of the account (master token in the consumer header) for the client's permissions
     * (the "scope" asked for, every permission of the client when empty): the permissions grouped as the client
     * registered them, those granted before and those asked for now; confirmation is needed unless all were granted.
     */
    private void authorizeSubmit(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = consumerOrReply(exchange);
        if (account == null) return;
        OAuthClient client = oauthClients.get(String.valueOf(form.get("client_id")));
        if (client == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"client.not_found\"]}");
            return;
        }
        java.util.Set<String> asked = new java.util.LinkedHashSet<>();
        String scope = form.get("scope");
        if (scope != null && !scope.isEmpty()) {
            asked.addAll(java.util.Arrays.asList(scope.split(" ")));
        } else {
            client.scopeGroups.values().forEach(permissions -> asked.addAll(permissions.keySet()));
        }
        for (String permission : asked) {
            if (client.scopeGroups.values().stream().noneMatch(permissions -> permissions.containsKey(permission))) {
                reply(exchange, "{\"status\":\"error\",\"errors\":[\"scope.invalid\"]}");
                return;
            }
        }
        java.util.Set<String> granted = grants.getOrDefault(account.login + " " + form.get("client_id"), java.util.Set.of());
        java.util.Set<String> alreadyGranted = new java.util.LinkedHashSet<>(asked);
        alreadyGranted.retainAll(granted);
        java.util.Set<String> requested = new java.util.LinkedHashSet<>(asked);
        requested.removeAll(granted);
        String requestId = UUID.randomUUID().toString().replace("-", "");
        consentRequests.put(requestId, new ConsentRequest(account, form.get("client_id"), asked,
                form.getOrDefault("response_type", "token")));
        reply(exchange, "{\"status\":\"ok\",\"request_id\":\"" + requestId + "\",\"require_user_confirm\":"
                + !requested.isEmpty() + ",\"client\":{\"title\":\"" + client.title + "\",\"scopes\":"
                + scopesJson(client, asked) + "},\"already_granted_scopes\":" + scopesJson(client, alreadyGranted)
                + ",\"requested_scopes\":" + scopesJson(client, requested) + "}");
    }

    /** The permissions among the client's, grouped as it registered them: {group: {id: {"title": ...}}}. */
    private static String scopesJson(OAuthClient client, java.util.Set<String> permissions) {
        StringBuilder json = new StringBuilder("{");
        String groupSeparator = "";
        for (Map.Entry<String, Map<String, String>> group : client.scopeGroups.entrySet()) {
            StringBuilder items = new StringBuilder();
            for (Map.Entry<String, String> permission : group.getValue().entrySet()) {
                if (permissions.contains(permission.getKey())) {
                    items.append(items.length() == 0 ? "" : ",").append('"').append(permission.getKey())
                            .append("\":{\"title\":\"").append(permission.getValue()).append("\"}");
                }
            }
            if (items.length() > 0) {
                json.append(groupSeparator).append('"').append(group.getKey()).append("\":{").append(items).append('}');
                groupSeparator = ",";
            }
        }
        return json.append('}').toString();
    }

    /**
     * The account accepts its consent request (request_id; the same account's master token): the permissions are
     * granted, and the client gets a token for the account (or a code, for response type "code").
     */
    private void authorizeRequestId(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = accountOf(exchange, "Ya-Consumer-Authorization");
        ConsentRequest request = consentRequests.get(String.valueOf(form.get("request_id")));
        if (account == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"invalid_grant\"]}");
            return;
        }
        if (request == null || request.account != account) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"request.not_found\"]}");
            return;
        }
        consentRequests.remove(form.get("request_id"));
        String key = account.login + " " + request.clientId;
        grants.computeIfAbsent(key, k -> ConcurrentHashMap.newKeySet()).addAll(request.scopes);
        if ("code".equals(request.responseType)) {
            String code = "code-" + UUID.randomUUID();
            codes.put(code, new String[] {account.login, request.clientId});
            reply(exchange, "{\"status\":\"ok\",\"code\":\"" + code + "\"}");
            return;
        }
        String token = "client-" + UUID.randomUUID();
        clientTokens.put(token, account);
        consentTokens.put(key, token);
        reply(exchange, "{\"status\":\"ok\",\"access_token\":\"" + token + "\",\"token_type\":\"bearer\","
                + "\"expires_in\":31536000,\"uid\":" + account.uid + "}");
    }

    /** The push token the account's pushes go to, or null when it is not subscribed. */
    public String pushTokenOf(String login) {
        return pushTokens.get(login);
    }

    public String[] codeOwner(String code) {
        return codes.get(code);
    }

    /** The login and page of an authorization track, or null for an unknown track. */
    public String[] trackPage(String trackId) {
        return authTracks.get(trackId);
    }

    /** The account's user info, as the short info reply and the sign-in reply both carry it. */
    private static String userInfoFields(Account account) {
        return "\"uid\":" + account.uid + ",\"display_name\":\"" + account.displayName
                + "\",\"normalized_display_login\":\"" + account.login + "\",\"primary_alias_type\":" + account.aliasType + ","
                + "\"avatar_url\":\"\",\"is_avatar_empty\":true,\"has_password\":true,\"display_login\":\""
                + account.login + "\",\"partitions\":[\"default\"]" + (account.child ? ",\"is_child\":true" : "");
    }

    /**
     * The frontend's password restoration page (the web view of the restore-password case opens it): GET shows the
     * form for the login, POST sets the new password (the account's old tokens are revoked), opens a web session and
     * goes on to the page's retpath with the session cookie.
     */
    private void restoration(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String login = form.get("login");
        String retpath = form.get("retpath");
        Account account = login == null ? null : accountsByLogin.get(login);
        if ("POST".equals(exchange.getRequestMethod()) && account != null && form.get("password") != null && retpath != null) {
            account.password = form.get("password");
            revokeTokens(login);
            exchange.getResponseHeaders().add("Set-Cookie", "Session_id=" + issueSessionId(login) + "; Path=/");
            redirect(exchange, retpath);
            return;
        }
        String page = "<html><body>" + (account == null ? "<p>account.not_found</p>" : "")
                + "<form method=\"post\" action=\"/restoration\">"
                + "<input name=\"login\" value=\"" + (login == null ? "" : login) + "\">"
                + "<input type=\"hidden\" name=\"retpath\" value=\"" + (retpath == null ? "" : retpath) + "\">"
                + "<input type=\"password\" name=\"password\"></form></body></html>";
        reply(exchange, 200, "text/html; charset=utf-8", page);
    }

    /**
     * The frontend's sign-in page ("/auth", the web sign-in of the television screen opens it; "/am", the web sign-in
     * page of the sloth screens): GET shows the form, POST with the account's password opens a web session and goes
     * on to the page's retpath with the session cookie, without a retpath to the page's finish ("<page>/finish" with
     * status=ok); a wrong login or password shows the form again with the error. Other paths under them are not here.
     */
    private void signInPage(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("/$", "");
        if (!path.equals("/auth") && !path.equals("/am")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        Map<String, String> form = form(exchange);
        String login = form.get("login");
        String retpath = form.get("retpath");
        String error = "";
        if ("POST".equals(exchange.getRequestMethod())) {
            Account account = login == null ? null : accountsByLogin.get(login);
            if (account == null) {
                error = "account.not_found";
            } else if (!account.password.equals(form.get("password"))) {
                error = "password.not_matched";
            } else {
                exchange.getResponseHeaders().add("Set-Cookie", "Session_id=" + issueSessionId(login) + "; Path=/");
                redirect(exchange, retpath != null ? retpath : path + "/finish?status=ok");
                return;
            }
        }
        String page = "<html><body>" + (error.isEmpty() ? "" : "<p>" + error + "</p>")
                + "<form method=\"post\" action=\"" + path + "\">"
                + "<input name=\"login\" value=\"" + (login == null ? "" : login) + "\">"
                + "<input type=\"password\" name=\"password\">"
                + "<input type=\"hidden\" name=\"retpath\" value=\"" + (retpath == null ? "" : retpath) + "\">"
                + "</form>" + (form.get("backpath") == null ? "" : "<a href=\"" + form.get("backpath") + "\">back</a>")
                + "</body></html>";
        reply(exchange, 200, "text/html; charset=utf-8", page);
    }

    // --- the social broker: the person signs in at the provider, the app exchanges the broker's task

    /** The account linked to each provider's profile: provider code ("vk", "gg", ...), login. */
    private final Map<String, String> socialProfiles = new ConcurrentHashMap<>();
    /** The broker's tasks not yet exchanged: task id, login. */
    private final Map<String, String> socialTasks = new ConcurrentHashMap<>();

    /** Links the provider's profile to the login's account: signing in with that provider signs in to it. */
    public void linkSocialProfile(String provider, String login) {
        socialProfiles.put(provider, login);
    }

    /**
     * The broker's start page: it stands for the person signing in at the provider and goes back to the retpath with
     * status=ok and a new task of the account linked to the provider's profile (exchanged once, by the passport_token
     * grant), or with status=error when no account is linked.
     */
    private void brokerStart(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        String retpath = form.get("retpath");
        if (retpath == null) {
            reply(exchange, 400, "text/plain", "retpath missing");
            return;
        }
        String login = socialProfiles.get(String.valueOf(form.get("provider")));
        String taskId = UUID.randomUUID().toString().replace("-", "");
        if (login != null) {
            socialTasks.put(taskId, login);
        }
        redirect(exchange, retpath + (retpath.contains("?") ? "&" : "?")
                + (login != null ? "status=ok&task_id=" + taskId : "status=error&error=profile.not_linked"));
    }

    /** Answers 302, going on to the location. */
    private static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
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

    /** The account whose master token the request's header carries as "OAuth <token>", or null. */
    private Account accountOf(HttpExchange exchange, String header) {
        String authorization = exchange.getRequestHeaders().getFirst(header);
        return authorization != null && authorization.startsWith("OAuth ")
                ? accountsByMasterToken.get(authorization.substring("OAuth ".length())) : null;
    }

    /** The account of the master token in the consumer header; null after answering oauth_token.invalid. */
    private Account consumerOrReply(HttpExchange exchange) throws IOException {
        Account account = accountOf(exchange, "Ya-Consumer-Authorization");
        if (account == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"oauth_token.invalid\"]}");
        }
        return account;
    }

    /** The registration track of the form whose phone is confirmed; null after answering track.invalid_state. */
    private String[] confirmedTrackOrReply(HttpExchange exchange, Map<String, String> form) throws IOException {
        String[] track = registrationTracks.get(String.valueOf(form.get("track_id")));
        if (track == null || track[2] == null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"track.invalid_state\"]}");
            return null;
        }
        return track;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        reply(exchange, 200, "application/json", json);
    }

    /** Answers with the status and the body (of the content type, when one is given). */
    private static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        if (contentType != null) exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // --- passport-ui: binding a phone to a signed-in account

    /** Bind tracks: the consumer's login, the number, the code sent to it. */
    private final Map<String, String[]> bindTracks = new ConcurrentHashMap<>();
    /** The phone number bound to each account (confirmed by its code), by login. */
    private final Map<String, String> boundPhones = new ConcurrentHashMap<>();

    /** The phone number bound to the login (digits only), or null. */
    public String boundPhoneOf(String login) {
        return boundPhones.get(login);
    }

    /** A track's info: the country of its request, the first of the suggested countries ("ru" where none is set). */
    private void trackInfo(HttpExchange exchange) throws IOException {
        String[] countries = suggestedCountries;
        reply(exchange, "{\"status\":\"ok\",\"country\":[\"" + (countries.length == 0 ? "ru" : countries[0]) + "\"]}");
    }

    /**
     * Sends a six-digit code to the form's phone number for binding it to the consumer's account, on the form's track;
     * "phone_secure.bound_and_confirmed" where that number is already bound to it.
     */
    private void bindPhone(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = accountOf(exchange, "Ya-Consumer-Authorization");
        String[] track = bindTracks.get(String.valueOf(form.get("track_id")));
        String phone = String.valueOf(form.get("phone_number")).replaceAll("[^0-9]", "");
        String error = account == null ? "oauth_token.invalid" : track == null ? "track.not_found"
                : phone.length() < 10 ? "phone_number.invalid" : phone.equals(boundPhones.get(account.login))
                ? "phone_secure.bound_and_confirmed" : null;
        if (error != null) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"" + error + "\"]}");
            return;
        }
        String code = String.valueOf(100000 + Math.abs(UUID.randomUUID().getLeastSignificantBits() % 900000));
        track[0] = account.login;
        track[1] = phone;
        track[2] = code;
        smsCodes.put(phone, code);
        reply(exchange, "{\"status\":\"ok\",\"track_id\":\"" + form.get("track_id") + "\",\"code_length\":6,"
                + "\"deny_resend_until\":" + (System.currentTimeMillis() / 1000 + 30) + ",\"number\":{\"international\":\"+"
                + phone + "\"}}");
    }

    /** The code sent for a binding: binds the track's number to the consumer's account, else "code.invalid". */
    private void confirmBinding(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        Account account = accountOf(exchange, "Ya-Consumer-Authorization");
        String[] track = bindTracks.get(String.valueOf(form.get("track_id")));
        if (account == null || track == null || !account.login.equals(track[0])) {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"" + (account == null ? "oauth_token.invalid" : "track.not_found") + "\"]}");
        } else if (track[2] != null && track[2].equals(form.get("code"))) {
            bindTracks.remove(String.valueOf(form.get("track_id")));
            boundPhones.put(account.login, track[1]);
            reply(exchange, "{\"status\":\"ok\"}");
        } else {
            reply(exchange, "{\"status\":\"error\",\"errors\":[\"code.invalid\"]}");
        }
    }

    // --- end of passport-ui's phone binding

    @Override
    public void close() {
        server.stop(0);
        workers.shutdownNow();
    }
}
