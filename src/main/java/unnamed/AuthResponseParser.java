/*
 * Turns HTTP responses from the auth backend into result objects or typed exceptions.
 * Response-based methods read the body through readBody, which closes the response, and parse it
 * as a JSON object. Most then check an "errors" array and/or a "status" field before reading
 * payload keys, so a failure surfaces as an API exception rather than as a missing-key
 * JSONException. formatError turns each error entry into a "field.code" or plain code string, and
 * callers match those strings to choose InvalidTokenException, RetryableApiException or a more
 * specific exception. Instance methods also use the clock for user-info timestamps and the two
 * reporters for analytics.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parser for auth responses.
 */
public class AuthResponseParser {
    /**
     * Receives the success and failure events sent by checkWithReporting.
     */
    public final AnalyticsTrackerWrapper eventReporter;
    /**
     * Only its currentTime() is used; the value goes into user-info construction in
     * parseTokenResponse, parseTokenOrCaptcha and parseCachedResponse.
     */
    public final Clock2 config;
    /**
     * Gets the error string, or the uid on success, from parseAccessToken and parseOAuthToken.
     */
    public final AuthAnalyticsReporter eventLogger;

    public AuthResponseParser(AnalyticsTrackerWrapper eventReporter, Clock2 config, AuthAnalyticsReporter eventLogger) {
        this.eventReporter = eventReporter;
        this.config = config;
        this.eventLogger = eventLogger;
    }

    /**
     * Checks run in a fixed order: the first "errors" entry wins over "status", and
     * "oauth_token.invalid" becomes InvalidTokenException before the generic error. A missing
     * "status" then throws JSONException, and any status other than "ok" becomes
     * RetryableApiException carrying the status text.
     */
    public static void checkOkResponse(Response r) throws IOException, JSONException, RetryableApiException, InvalidTokenException {
        JSONObject json = readJson(r);
        String error = getFirstError(json, "errors");
        if (error != null) {
            throwIfTokenInvalid(error);
            throwApiError(error);
        }
        String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new RetryableApiException(status);
        }
    }

    /**
     * Runs the same sequence of checks as checkOkResponse.
     */
    public static void checkResponseStatus(Response r) throws IOException, JSONException, RetryableApiException, InvalidTokenException {
        JSONObject json = readJson(r);
        String error = getFirstError(json, "errors");
        if (error != null) {
            throwIfTokenInvalid(error);
            throwApiError(error);
        }
        String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new RetryableApiException(status);
        }
    }

    /**
     * Unlike checkOkResponse, "status" is never read, so a body without "errors" passes whatever
     * its status.
     */
    public static void checkAllErrors(Response r) throws IOException, JSONException, RetryableApiException, InvalidTokenException {
        JSONObject json = readJson(r);
        String error = getFirstError(json, "errors");
        if (error != null) {
            throwIfTokenInvalid(error);
            throwApiError(error);
        }
        checkErrorsSoft(json);
    }

    /**
     * Throws only for the first error. A body without an "errors" key passes, regardless of any
     * status field.
     */
    public static void checkErrors(JSONObject json) throws JSONException, InvalidTokenException, RetryableApiException {
        String error = getFirstError(json, "errors");
        if (error != null) {
            throwIfTokenInvalid(error);
            throwApiError(error);
        }
    }

    /**
     * Codes that TransientErrors reports as transient become BackendMessageException, and every
     * other code becomes RetryableApiException. No token-invalid check is made here.
     */
    public static void checkErrorsSoft(JSONObject json) throws JSONException, RetryableApiException {
        String error = getFirstError(json, "errors");
        if (error != null) {
            throwIfBackendMessage(error);
            throwApiError(error);
        }
    }

    /**
     * Errors are checked before the field is read, so an error body fails with the API exception
     * rather than a JSONException for a missing "id".
     */
    public static String readId(Response r) throws IOException, JSONException, InvalidTokenException, RetryableApiException {
        JSONObject json = readJson(r);
        checkErrors(json);
        return json.getString("id");
    }

    public static String readTrackId(Response r) throws IOException, JSONException, InvalidTokenException, RetryableApiException {
        JSONObject json = readJson(r);
        checkErrors(json);
        return json.getString("track_id");
    }

    public static int getStatusCode(Response response) {
        return response.code();
    }

    /**
     * A body that is not a JSON object, such as a top-level array, fails in the JSONObject
     * constructor with JSONException.
     */
    public static JSONObject readJson(Response response) throws IOException, JSONException {
        String body = readBody(response);
        return parseJson(body);
    }

    public static JSONObject parseJson(String body) throws JSONException {
        return new JSONObject(body);
    }

    /**
     * The response is closed before the null check, so it is released even when there is no body;
     * a missing body becomes IOException("empty response body").
     */
    public static String readBody(Response response) throws IOException {
        ResponseBody responseBody = response.body();
        String body = (responseBody != null) ? responseBody.string() : null;
        response.close();
        if (body == null) {
            throw new IOException("empty response body");
        }
        return body;
    }

    /**
     * Returns null only when the key is missing or is not an array. Otherwise it formats entry 0;
     * for an empty array optString yields "", which callers treat as an error because it is
     * non-null.
     */
    public static String getFirstError(JSONObject json, String key) throws JSONException {
        JSONArray errors = json.optJSONArray(key);
        if (errors == null) {
            return null;
        }
        return formatError(errors, 0);
    }

    /**
     * Object entries need both "code" and "field", or getString throws. For example,
     * {"code":"invalid","field":"password"} gives "password.invalid", and an empty field gives
     * just "invalid". Non-object entries, such as a plain string, come back through optString.
     */
    public static String formatError(JSONArray errors, int index) throws JSONException {
        JSONObject jsonObject = errors.optJSONObject(index);
        if (jsonObject != null) {
            String code = jsonObject.getString("code");
            String field = jsonObject.getString("field");
            if (!TextUtils.isEmpty(field)) {
                return field + "." + code;
            }
            return code;
        } else {
            return errors.optString(index);
        }
    }

    /**
     * Matches the formatted string exactly: either field "oauth_token" with code "invalid", or
     * that same plain string.
     */
    public static void throwIfTokenInvalid(String error) throws InvalidTokenException {
        if (error.equals("oauth_token.invalid")) {
            throw new InvalidTokenException();
        }
    }

    public static void throwIfBackendMessage(String error) throws BackendMessageException {
        if (TransientErrors.isTransient(error)) {
            throw new BackendMessageException(error);
        }
    }

    /**
     * Always throws; because the return type is void, callers need no return statement after the
     * call.
     */
    public static void throwApiError(String error) throws RetryableApiException {
        throw new RetryableApiException(error);
    }

    /**
     * Collects the formatted entries of the array under the given key, or returns null
     * if the array is missing or empty.
     */
    public static List<String> getStringList(JSONObject json, String key) throws JSONException {
        JSONArray errors = json.optJSONArray(key);
        if (errors == null) return null;

        List<String> result = new ArrayList<String>();
        int length = errors.length();
        for (int i = 0; i < length; i++) {
            String message = formatError(errors, i);
            if (message == null) return null;
            result.add(message);
        }
        // An empty array also maps to null, so callers test for null and size together. Entries
        // keep the array's order.
        return result.size() > 0 ? result : null;
    }

    /**
     * A nested status of 1 means success and yields the token. Any other value throws
     * ExtAuthException whose message is phrase and trace joined by a space.
     */
    public static MasterToken parseXTokenWithHints(JSONObject json) throws JSONException, ExtAuthException {
        JSONObject status = json.getJSONObject("status");
        if (status.getInt("status") != 1) {
            String phrase = status.getString("phrase");
            String trace = status.getString("trace");

            JSONObject hint = json.optJSONObject("hint");
            ExtAuthException.ServerPair serverPair = null;
            if (hint != null) {
                JSONObject imapServer = hint.optJSONObject("imap_server");
                JSONObject smtpServer = hint.optJSONObject("smtp_server");
                // Server hints are attached only when both the IMAP and SMTP objects are present.
                // Each needs host, port and ssl, or parseServer throws JSONException.
                if (imapServer != null && smtpServer != null) {
                    serverPair = new ExtAuthException.ServerPair(parseServer(imapServer), parseServer(smtpServer));
                }
            }
            String provider = json.optString("provider");
            // optString returns "" for a missing provider, which gives a null auth type without
            // calling AuthType.fromString.
            AuthType authType = provider.equals("") ? null : AuthType.fromString(provider);
            throw new ExtAuthException(phrase + " " + trace, serverPair, authType);
        }
        // The key here is "xtoken", unlike "x_token" in the token-response parsers.
        return MasterToken.fromString(json.getString("xtoken"));
    }

    public static ExtAuthException.Server parseServer(JSONObject serverJson) throws JSONException {
        return new ExtAuthException.Server(serverJson.getString("host"), serverJson.getInt("port"), serverJson.getBoolean("ssl"));
    }

    /**
     * Returns null only when the parent object is missing. A parent that exists without the child
     * key throws JSONException.
     */
    public static String getNestedString(JSONObject json, String parentKey, String childKey) throws JSONException {
        JSONObject parent = json.optJSONObject(parentKey);
        if (parent == null) {
            return null;
        }
        return parent.getString(childKey);
    }

    /**
     * Subtracts the gap between server time and local time from expiresIn. With expiresIn 60000
     * and a Date header 5000 ms ahead, diff is 5000 and the result is 55000; a header 2000 ms
     * behind gives 62000. Without a Date header the two clock reads make diff about zero.
     */
    public static long adjustTimeout(Response httpResponse, long expiresIn) {
        Date date = httpResponse.headers().getDate("Date");
        long dateMillis = (date != null) ? date.getTime() : System.currentTimeMillis();
        long diff = dateMillis - System.currentTimeMillis();
        return expiresIn - diff;
    }

    /**
     * Follows the same status and xtoken contract as parseXTokenWithHints, but a failure becomes
     * RetryableApiException, with no server hints or provider.
     */
    public static MasterToken parseXToken(Response httpResponse) throws IOException, JSONException, RetryableApiException {
        JSONObject json = readJson(httpResponse);
        JSONObject status = json.getJSONObject("status");
        if (status.getInt("status") != 1) {
            String phrase = status.getString("phrase");
            String trace = status.getString("trace");
            throw new RetryableApiException(phrase + " " + trace);
        }
        return MasterToken.fromString(json.getString("xtoken"));
    }

    public static MasterToken parseXTokenResult(Response httpResponse) throws JSONException, IOException, ExtAuthException {
        JSONObject json = readJson(httpResponse);
        return parseXTokenWithHints(json);
    }

    /**
     * Errors are examined only when status is not "ok". The first "account.auth_passed" entry is
     * removed, and only the remaining entries fail the call. For example, errors
     * ["account.auth_passed"] returns normally, and so does a non-ok status with no errors array.
     */
    public void checkAccountAuth(Response response) throws IOException, JSONException, RetryableApiException {
        String body = readBody(response);
        JSONObject json = parseJson(body);
        String status = json.getString("status");
        if (!"ok".equals(status)) {
            List<String> error = getStringList(json, "errors");
            if (error != null) {
                error.remove("account.auth_passed");
                if (error.size() > 0) {
                    throw new RetryableApiException(error.get(0));
                }
            }
        }
    }

    /**
     * A non-ok status always throws: with the first formatted error if there is one, otherwise
     * with the status text.
     */
    public void checkStatusWithErrors(Response response) throws IOException, JSONException, RetryableApiException {
        String body = readBody(response);
        JSONObject json = parseJson(body);
        String status = json.getString("status");
        if (!"ok".equals(status)) {
            List<String> error = getStringList(json, "errors");
            if (error != null && error.size() > 0) {
                throw new RetryableApiException(error.get(0));
            }
            throw new RetryableApiException(status);
        }
    }

    /**
     * On "ok", user info is built from the raw body string, so removing x_token and access_token
     * from the parsed object does not affect it. access_token is optional, and its absence gives a
     * null client token.
     */
    public AuthBundle parseTokenResponse(String body, String clientID) throws JSONException, RetryableApiException, InvalidTokenException, PartitionNotMatchedException {
        MasterToken masterToken;
        JSONObject js = parseJson(body);
        String status = js.getString("status");
        if ("ok".equals(status)) {
            masterToken = MasterToken.fromString(js.getString("x_token"));
            js.remove("x_token");
            String accessTokenString = JsonExtractor.getStringOrNull(js, "access_token");
            ClientToken accessToken = accessTokenString == null ? null : new ClientToken(accessTokenString, clientID);
            js.remove("access_token");
            UserInfo userInfo = UserInfoFactory.fromResponse(body, this.config.currentTime());
            return new AuthBundle(masterToken, userInfo, accessToken);
        } else {
            List<String> error = getStringList(js, "errors");
            if (error != null && error.size() > 0) {
                // The order of these checks sets precedence when several codes appear. For
                // example, ["dc_token.invalid","partition.not_matched"] yields
                // PartitionNotMatchedException, not InvalidTokenException.
                if (error.contains("partition.not_matched")) {
                    throw new PartitionNotMatchedException();
                }
                if (error.contains("dc_token.invalid")) {
                    throw new InvalidTokenException("dc_token.invalid");
                }
                if (error.contains("action.impossible")) {
                    throw new RetryableApiException("action.impossible");
                }
                throw new RetryableApiException(error.get(0));
            }
            throw new RetryableApiException(status);
        }
    }

    /**
     * Shares the success path of parseTokenResponse, but user info comes from
     * UserInfo.Companion.fromBody with no clock value, and every failure becomes
     * RetryableApiException.
     */
    public AuthBundle parseTokenResponseFor(Response response, String clientID) throws IOException, JSONException, RetryableApiException {
        String body = readBody(response);
        MasterToken masterToken;
        JSONObject json = parseJson(body);
        String status = json.getString("status");
        if ("ok".equals(status)) {
            masterToken = MasterToken.fromString(json.getString("x_token"));
            json.remove("x_token");
            String accessTokenString = JsonExtractor.getStringOrNull(json, "access_token");
            ClientToken accessToken = accessTokenString == null ? null : new ClientToken(accessTokenString, clientID);
            json.remove("access_token");
            UserInfo userInfo = UserInfo.Companion.fromBody(body, null);
            return new AuthBundle(masterToken, userInfo, accessToken);
        } else {
            List<String> error = getStringList(json, "errors");
            if (error != null && error.size() > 0) {
                throw new RetryableApiException(error.get(0));
            }
            throw new RetryableApiException(status);
        }
    }

    /**
     * Expects an object mapping group id to an object that maps permission id to {"title": ...}.
     * For example, {"mail":{"mail:read":{"title":"Read"}}} gives one group "mail" holding
     * permission ("Read", "mail:read"); order follows JSONObject key iteration.
     */
    public final List<ExternalApplicationPermissionsResult.Group> parseScopes(JSONObject scopesObject) throws JSONException {
        List<ExternalApplicationPermissionsResult.Group> scopes = new ArrayList<>(scopesObject.length());
        Iterator<String> groupKeys = scopesObject.keys();
        while (groupKeys.hasNext()) {
            String groupId = groupKeys.next();
            JSONObject group = scopesObject.getJSONObject(groupId);
            Iterator<String> permissionKeys = group.keys();
            List<ExternalApplicationPermissionsResult.Permission> permissions = new ArrayList<>(group.length());
            while (permissionKeys.hasNext()) {
                String permissionId = permissionKeys.next();
                JSONObject permission = group.getJSONObject(permissionId);
                String title = permission.getString("title");
                permissions.add(new ExternalApplicationPermissionsResult.Permission(title, permissionId));
            }
            scopes.add(new ExternalApplicationPermissionsResult.Group(groupId, permissions));
        }
        return scopes;
    }

    /**
     * A first error of "action.not_required" is a result, not a failure. poll_interval and
     * expires_in stay strings and may be null.
     */
    public SendMagicLinkStatus parsePollInterval(Response response) throws IOException, JSONException, RetryableApiException {
        JSONObject json = readJson(response);
        String error = getFirstError(json, "errors");
        if (error != null) {
            if ("action.not_required".equals(error)) {
                return SendMagicLinkStatus.notRequired();
            }
            throwApiError(error);
        }
        String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new RetryableApiException(status);
        }
        String pollInterval = JsonExtractor.getStringOrNull(json, "poll_interval");
        String expiresIn = JsonExtractor.getStringOrNull(json, "expires_in");
        return SendMagicLinkStatus.pending(pollInterval, expiresIn);
    }

    /**
     * A 304 returns null before the body is read. Otherwise errors are checked with no analytics
     * event, and the ETag header goes to the cache factory together with the clock value.
     */
    public UserInfo parseCachedResponse(Response response) throws IOException, JSONException, InvalidTokenException, RetryableApiException {
        if (response.code() == 304) {
            return null;
        }
        String body = readBody(response);
        JSONObject json = parseJson(body);
        checkWithReporting(json, null);
        int ttl = this.config.currentTime();
        return UserInfoFactory.fromCache(body, response.header("ETag"), ttl);
    }

    /**
     * Catching Throwable and rethrowing keeps the declared exception types. A failure is reported
     * as false and then propagates, while true is reported only after checkErrors passes; a null
     * event skips reporting in both cases.
     */
    public final void checkWithReporting(JSONObject json, AnalyticsEvents.Event event) throws JSONException, InvalidTokenException, RetryableApiException {
        try {
            checkErrors(json);
        } catch (Throwable e) {
            if (event != null) {
                Map<String, String> params = AnalyticsEvents.buildParams(false, null);
                eventReporter.report(event, params);
            }
            throw e;
        }
        if (event != null) {
            Map<String, String> params = AnalyticsEvents.buildParams(true, null);
            eventReporter.report(event, params);
        }
    }

    /**
     * expires_in is read as a long and passed through unchanged.
     */
    public JwtToken parseJwtToken(Response httpResponse) throws IOException, JSONException, RetryableApiException {
        String body = readBody(httpResponse);
        JSONObject json = parseJson(body);
        String status = json.getString("status");
        if (!"ok".equals(status)) {
            List<String> errors = getStringList(json, "errors");
            if (errors != null && errors.size() > 0) {
                throw new RetryableApiException(errors.get(0));
            } else {
                throw new RetryableApiException(status);
            }
        }
        String jwt = json.getString("jwt");
        long expiresIn = json.getLong("expires_in");
        return new JwtToken(jwt, expiresIn);
    }

    /**
     * Makes no error check: errors are returned as data in nextStepErrors. Missing fields fall
     * back to "" for track_id, false for both flags and -1 for primary_alias_type.
     */
    public AuthorizationStartResult parseAuthOptions(Response response) throws IOException, JSONException {
        JSONObject jsonResult = readJson(response);
        String trackId = jsonResult.optString("track_id");
        boolean canAuthorize = jsonResult.optBoolean("can_authorize");
        boolean canRegister = jsonResult.optBoolean("can_register");
        int primaryAliasType = jsonResult.optInt("primary_alias_type", -1);
        String maskedLogin = JsonExtractor.getStringOrNull(jsonResult, "masked_login");

        JSONArray methodsArray = jsonResult.optJSONArray("auth_methods");
        List<AuthMethod> authMethods = new ArrayList<>();
        if (methodsArray != null) {
            for (int i = 0; i < methodsArray.length(); ++i) {
                // Method names that AuthMethod does not recognise are skipped rather than failing
                // the parse.
                AuthMethod found = AuthMethod.fromString(methodsArray.getString(i));
                if (found != null) {
                    authMethods.add(found);
                }
            }
        }
        List<String> nextStepErrors = getStringList(jsonResult, "errors");
        String phoneNumber = getNestedString(jsonResult, "phone_number", "international");
        String securePhoneNumber = getNestedString(jsonResult, "secure_phone_number", "masked_international");

        AccountType accountType = AccountType.fromString(JsonExtractor.getStringOrNull(jsonResult, "account_type"));
        if (accountType == null) {
            // fall back to the primary alias type code
            accountType = AccountType.fromCode(primaryAliasType);
        }
        String magicLinkEmail = JsonExtractor.getStringOrNull(jsonResult, "magic_link_email");
        return new AuthorizationStartResult(canAuthorize, canRegister, trackId, authMethods, nextStepErrors,
                phoneNumber, maskedLogin, accountType, magicLinkEmail, securePhoneNumber);
    }

    /**
     * The success path mirrors parseTokenResponse. On failure the checks run in order:
     * "captcha.required" anywhere gives ChallengeRequiredException with captcha_image_url ("" if
     * missing); else state "rfc_totp" gives WrongCaptchaException with the first error; else an
     * OTP error gives InvalidOtpException; else the first error or the status becomes
     * RetryableApiException.
     */
    public AuthBundle parseTokenOrCaptcha(Response response, String key, String clientID)
            throws IOException, JSONException, ChallengeRequiredException, RetryableApiException, WrongCaptchaException {
        String body = readBody(response);
        JSONObject json = parseJson(body);
        MasterToken passportToken;
        String status = json.getString("status");
        if ("ok".equals(status)) {
            passportToken = MasterToken.fromString(json.getString("x_token"));
            json.remove("x_token");
            String accessTokenStr = JsonExtractor.getStringOrNull(json, "access_token");
            ClientToken accessToken = accessTokenStr == null ? null : new ClientToken(accessTokenStr, clientID);
            json.remove("access_token");
            UserInfo userInfo = UserInfoFactory.fromResponse(body, this.config.currentTime());
            return new AuthBundle(passportToken, userInfo, accessToken);
        } else {
            List<String> error = getStringList(json, "errors");
            String state = JsonExtractor.getStringOrNull(json, "state");
            String url = json.optString("captcha_image_url");
            if (error != null && error.size() > 0) {
                if (error.contains("captcha.required")) {
                    throw new ChallengeRequiredException("captcha.required", null, url, key);
                }
                if ("rfc_totp".equals(state)) {
                    throw new WrongCaptchaException(error.get(0), null, key);
                } else if (error.contains("rfc_otp.invalid") || error.contains("otp.empty")) {
                    throw new InvalidOtpException(error.get(0), null, key);
                }
                throw new RetryableApiException(error.get(0));
            }
            throw new RetryableApiException(status);
        }
    }

    /**
     * Converts only these two challenge exceptions, keeping their messages, so callers need not
     * handle them separately.
     */
    public AuthBundle parseTokenWithRetry(Response response, String key, String clientID) throws IOException, JSONException, RetryableApiException {
        try {
            return parseTokenOrCaptcha(response, key, clientID);
        } catch (ChallengeRequiredException e) {
            throw new RetryableApiException(e.getMessage());
        } catch (WrongCaptchaException e) {
            throw new RetryableApiException(e.getMessage());
        }
    }

    /**
     * A non-empty "code" field is checked after "errors" but before "status".
     * "AuthorizationRequiredError" means an invalid token, and any other code is retryable.
     * Returns true only when every check passes.
     */
    public boolean checkAuthorizationRequired(Response response) throws IOException, JSONException, RetryableApiException, InvalidTokenException {
        JSONObject json = readJson(response);
        checkErrors(json);

        String code = json.optString("code");
        if (!TextUtils.isEmpty(code)) {
            if (TextUtils.equals(code, "AuthorizationRequiredError")) {
                throw new InvalidTokenException();
            } else {
                throw new RetryableApiException(code);
            }
        }

        String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new RetryableApiException(status);
        }
        return true;
    }

    /**
     * Reads a single "error" string rather than the "errors" array. Each outcome is reported: the
     * error text on failure, or the uid ("" if absent) on success.
     */
    public String parseAccessToken(Response response) throws IOException, JSONException, InvalidTokenException, RetryableApiException {
        JSONObject js = readJson(response);
        String error = JsonExtractor.getStringOrNull(js, "error");
        if (error != null) {
            eventLogger.reportError(error);
            if (error.equals("invalid_grant")) {
                throw new InvalidTokenException();
            } else {
                throwApiError(error);
            }
        } else {
            eventLogger.reportUid(js.optString("uid"));
        }
        return js.getString("access_token");
    }

    /**
     * All three scope objects are required, and a missing one throws JSONException.
     * require_user_confirm defaults to false.
     */
    public ExternalApplicationPermissionsResult parseConsentRequest(Response response) throws IOException, JSONException, InvalidTokenException, RetryableApiException {
        JSONObject js = readJson(response);
        checkErrors(js);

        String requestId = js.getString("request_id");
        boolean requireUserConfirm = js.optBoolean("require_user_confirm", false);

        JSONObject client = js.getJSONObject("client");
        String title = JsonExtractor.getStringOrNull(client, "title");
        String logoUrl = JsonExtractor.getStringOrNull(client, "icon_url");
        List<ExternalApplicationPermissionsResult.Group> scopes = parseScopes(client.getJSONObject("scopes"));

        List<ExternalApplicationPermissionsResult.Group> alreadyGrantedScopes = parseScopes(js.getJSONObject("already_granted_scopes"));
        List<ExternalApplicationPermissionsResult.Group> grantedScopes = parseScopes(js.getJSONObject("requested_scopes"));
        return new ExternalApplicationPermissionsResult(requestId, title, logoUrl, scopes, requireUserConfirm, alreadyGrantedScopes, grantedScopes);
    }

    /**
     * Any first error is treated as retryable, with no token check.
     */
    public AccountSuggestResult parseAccountsList(Response response) throws IOException, JSONException, RetryableApiException {
        JSONObject json = readJson(response);
        String error = getFirstError(json, "errors");
        if (error != null) {
            throw new RetryableApiException(error);
        }
        JSONArray accountsJson = json.getJSONArray("accounts");
        List<AccountSuggestResult.Account> accounts = new ArrayList<>();
        for (int i = 0; i < accountsJson.length(); ++i) {
            JSONObject accountJson = accountsJson.getJSONObject(i);
            JSONObject phoneNumberJson = accountJson.optJSONObject("phone_number");
            // Null when the phone object is absent, and "" when the object exists without
            // masked_international.
            String phoneNumber = (phoneNumberJson != null) ? phoneNumberJson.optString("masked_international") : null;
            JSONArray allowedAuthFlowsJson = accountJson.getJSONArray("allowed_auth_flows");
            List<AccountSuggestResult.AuthFlow> allowedAuthFlow = new ArrayList<>(allowedAuthFlowsJson.length());
            for (int j = 0; j < allowedAuthFlowsJson.length(); ++j) {
                allowedAuthFlow.add(AccountSuggestResult.AuthFlow.fromString(allowedAuthFlowsJson.getString(j)));
            }

            JSONObject displayName = accountJson.getJSONObject("display_name");
            SocialProvider socialProvider = null;
            JSONObject socialJson = displayName.optJSONObject("social");
            if (socialJson != null) {
                String providerName = socialJson.getString("provider");
                socialProvider = SocialConfiguration.Companion.fromProviderCode(providerName);
            }

            // has_plus is optional and defaults to false, while uid, login, avatar_url, name and
            // primary_alias_type are required.
            accounts.add(new AccountSuggestResult.Account(
                    accountJson.getString("uid"),
                    accountJson.getString("login"),
                    accountJson.getString("avatar_url"),
                    displayName.getString("name"),
                    phoneNumber,
                    allowedAuthFlow,
                    accountJson.getInt("primary_alias_type"),
                    socialProvider,
                    accountJson.has("has_plus") && accountJson.getBoolean("has_plus")
            ));
        }

        JSONArray allowedRegistrationFlowsJson = json.getJSONArray("allowed_registration_flows");
        List<AccountSuggestResult.RegistrationFlow> allowedRegistrationFlows = new ArrayList<>(allowedRegistrationFlowsJson.length());
        for (int i = 0; i < allowedRegistrationFlowsJson.length(); ++i) {
            allowedRegistrationFlows.add(AccountSuggestResult.RegistrationFlow.fromString(allowedRegistrationFlowsJson.getString(i)));
        }

        return new AccountSuggestResult(accounts, allowedRegistrationFlows);
    }

    /**
     * The body is read, and the response closed, before the status check so the body can serve as
     * the error message. 401 maps to InvalidTokenException; on success the whole body is the
     * token, with lifetime 0.
     */
    public JwtToken parseRawResponse(Response httpResponse) throws IOException, JSONException, RetryableApiException, InvalidTokenException {
        String body = readBody(httpResponse);
        if (!httpResponse.isSuccessful()) {
            if (httpResponse.code() == 401) {
                throw new InvalidTokenException();
            } else {
                throw new RetryableApiException(body);
            }
        }
        return new JwtToken(body, 0);
    }

    /**
     * Unlike checkOkResponse, no token-invalid check is made.
     */
    public boolean checkOkFlag(Response httpResponse) throws IOException, JSONException, InvalidTokenException, RetryableApiException {
        JSONObject json = readJson(httpResponse);
        String error = getFirstError(json, "errors");
        if (error != null) {
            throwApiError(error);
        }
        String status = json.getString("status");
        if (!TextUtils.equals(status, "ok")) {
            throw new RetryableApiException(status);
        }
        return true;
    }

    public Linkage parseOfferStatus(Response httpResponse) throws IOException, JSONException, InvalidTokenException, RetryableApiException {
        JSONObject json = readJson(httpResponse);
        String error = getFirstError(json, "errors");
        if (error != null) {
            // Here a different token error code maps to InvalidTokenException.
            if (error.equals("yandex_token.invalid")) {
                throw new InvalidTokenException();
            }
            throwApiError(error);
        }
        // is_account_bound takes precedence over is_possible. Both true gives LINKED, only
        // is_possible gives ALLOWED, and neither or missing gives DENIED.
        LinkageState linkageState = json.optBoolean("is_account_bound") ? LinkageState.LINKED :
                json.optBoolean("is_possible") ? LinkageState.ALLOWED : LinkageState.DENIED;
        List<Integer> offerDelays = new ArrayList<>();
        JSONArray offerDelaysJson = json.optJSONArray("offer_delays");
        if (offerDelaysJson != null) {
            for (int i = 0; i < offerDelaysJson.length(); i++) {
                offerDelays.add(offerDelaysJson.getInt(i));
            }
        }
        return Linkage.of(linkageState, offerDelays);
    }

    /**
     * Prefers a token result, which needs both access_token and token_type to be non-empty.
     * Otherwise it falls back to a "code" value, and with neither present it throws JSONException.
     * A missing expires_in becomes 0.
     */
    public LoginSdkResult parseOAuthToken(Response httpResponse) throws IOException, JSONException, InvalidTokenException, RetryableApiException {
        JSONObject js = readJson(httpResponse);
        List<String> error = getStringList(js, "errors");
        if (error != null && error.size() > 0) {
            eventLogger.reportError(error.get(0));
            if (error.get(0).equals("invalid_grant")) {
                throw new InvalidTokenException();
            }
            throwApiError(error.get(0));
        } else {
            eventLogger.reportUid(js.optString("uid"));
        }

        String accessToken = js.optString("access_token");
        String tokenType = js.optString("token_type");
        long expiresIn = js.optLong("expires_in");
        if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenType)) {
            return new LoginSdkResult(accessToken, tokenType, expiresIn);
        }
        String code = js.optString("code");
        if (TextUtils.isEmpty(code)) {
            throw new JSONException("access_token or code should be in response");
        }
        return new LoginSdkResult(code);
    }

    public static PhoneConfirmation.BindPhoneConfirmationResult parseCodeSent(Response response) throws IOException, JSONException, RetryableApiException, InvalidTokenException {
        JSONObject json = readJson(response);
        String error = getFirstError(json, "errors");
        if (error != null) {
            throwIfTokenInvalid(error);
            throwApiError(error);
        }
        String trackId = json.getString("track_id");
        // deny_resend_until arrives in seconds and is converted to milliseconds before
        // adjustTimeout shifts it. For example, 60 becomes 60000 ms, and a Date header 2000 ms
        // behind the local clock makes it 62000. code_length defaults to 6.
        long denyResendUntil = TimeUnit.SECONDS.toMillis(json.getInt("deny_resend_until"));
        String phoneNumber = json.getJSONObject("number").getString("international");
        int codeLength = json.optInt("code_length", 6);
        return new PhoneConfirmation.BindPhoneConfirmationResult(trackId, phoneNumber, adjustTimeout(response, denyResendUntil), codeLength);
    }

    public static PersonProfile parseAccountInfo(Response response) throws IOException, JSONException, RetryableApiException, InvalidTokenException {
        JSONObject json = readJson(response);
        String error = getFirstError(json, "errors");
        if (error != null) {
            throwIfTokenInvalid(error);
            throwApiError(error);
        }
        String status = json.getString("status");
        if (!status.equals("ok")) {
            throw new RetryableApiException(status);
        }
        JSONObject account = json.getJSONObject("account");
        String displayName = JsonExtractor.getStringOrNull(account.getJSONObject("display_name"), "name");
        JSONObject person = account.getJSONObject("person");
        String firstname = JsonExtractor.getStringOrNull(person, "firstname");
        String lastname = JsonExtractor.getStringOrNull(person, "lastname");
        String birthday = JsonExtractor.getStringOrNull(person, "birthday");
        String genderCode = JsonExtractor.getStringOrNull(person, "gender");

        // Null when display_names is absent, and an empty list when it is an empty object. Only
        // the object's keys are kept.
        List<String> externalAliases = null;
        JSONObject externalAliasesJson = account.optJSONObject("display_names");
        if (externalAliasesJson != null) {
            Iterator<String> keys = externalAliasesJson.keys();
            externalAliases = new ArrayList<>();
            while (keys.hasNext()) {
                externalAliases.add(keys.next());
            }
        }
        return new PersonProfile(displayName,
                firstname,
                lastname,
                birthday,
                genderCode == null ? null : Gender.Companion.fromString(genderCode),
                externalAliases);
    }
}
