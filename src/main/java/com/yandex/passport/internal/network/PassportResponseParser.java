/*
 * Turns HTTP replies from the account backend into result objects or exceptions. Most methods go
 * the same way: readBody reads the body once and closes the response, the text becomes a
 * JSONObject, and the first entry of an "errors" array (or a single "error" string) is mapped to
 * an exception. Then a "status" of "ok" is checked and the required fields are read, so a missing
 * required field surfaces as a JSONException. Checked exceptions leave through sneakyThrow
 * undeclared, so callers get InvalidTokenException, ClientErrorException, MessageNetworkException
 * and others without throws clauses. The two instance fields serve only the methods that stamp
 * parse time or report token results; the static helpers need no instance.
 */
package com.yandex.passport.internal.network;

import okhttp3.Response;
import okhttp3.ResponseBody;

import android.text.TextUtils;

import com.yandex.passport.api.Gender;
import com.yandex.passport.api.PassportAccountUid;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.Linkage;
import unnamed.MasterToken;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.analytics.AnalyticsEvent;
import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.entities.CodeResult;
import com.yandex.passport.internal.entities.DeviceCode;
import com.yandex.passport.internal.entities.JwtToken;
import com.yandex.passport.internal.entities.PersonProfile;
import com.yandex.passport.internal.entities.PhoneNumberValidationResult;
import com.yandex.passport.internal.entities.UserInfo;
import com.yandex.passport.internal.network.exception.ApiException;
import com.yandex.passport.internal.network.exception.ClientErrorException;
import com.yandex.passport.internal.network.exception.CodedApiException;
import com.yandex.passport.internal.network.exception.DetailedApiException;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.network.exception.MessageNetworkException;
import com.yandex.passport.internal.network.exception.PartitionNotMatchedException;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.network.exception.ServerErrorException;
import com.yandex.passport.internal.network.response.AccessStatus;
import com.yandex.passport.api.AuthMethod;
import com.yandex.passport.api.AccountType;
import com.yandex.passport.internal.network.response.AccountSuggestResult;
import com.yandex.passport.internal.network.response.AuthResponse;
import com.yandex.passport.internal.network.response.AuthUrlResult;
import com.yandex.passport.internal.network.response.ExperimentsJsonContainer;
import com.yandex.passport.internal.network.response.MagicLinkStatus;
import com.yandex.passport.internal.network.response.NecessityState;
import com.yandex.passport.internal.network.response.PaymentAuthArguments;
import com.yandex.passport.internal.network.response.PermissionsResult;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.network.response.PollResponseStatus;
import com.yandex.passport.internal.network.response.PollingStatus;
import com.yandex.passport.internal.network.response.SessionInfo;
import com.yandex.passport.internal.network.response.TrackResponse;
import com.yandex.passport.internal.network.response.UserInfoResponse;
import com.yandex.passport.internal.ui.AuthErrorMapper;
import com.yandex.passport.internal.ui.social.gimap.GimapHintException;
import com.yandex.passport.internal.ui.social.gimap.MailProvider;
import com.yandex.passport.javacompat.UserInfoParser;
import com.yandex.passport.legacy.NonNullChecks;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassportResponseParser {
    /**
     * Supplies the current unix seconds stored with parsed user info in parseCachedUserInfo,
     * parseLoginResponse and parseChallengeResponse.
     */
    public final Clock timeProvider;
    /**
     * Receives the token-result events from parseTokenResult and parseAccessTokenWithPayment, the
     * source event in parseTokenWithAnalytics, and the success or failure params in
     * checkErrorsWithAnalytics.
     */
    public final AnalyticsTracker analyticsTracker;

    public PassportResponseParser(AnalyticsTracker analyticsTracker, Clock timeProvider) {
        this.analyticsTracker = analyticsTracker;
        this.timeProvider = timeProvider;
    }

    /**
     * Error checking through checkJsonErrors runs before the array is read, so a reply carrying
     * errors throws a mapped API exception rather than a JSONException for a missing "logins" key.
     */
    public static List<String> getLogins(Response response) {
        JSONObject jsonObj = parseJsonBody(response);
        checkJsonErrors(jsonObj);
        try {
            JSONArray logins = jsonObj.getJSONArray("logins");
            int size = logins.length();
            List<String> loginList = new ArrayList<>();
            for (int i = 0; i < size; ++i) {
                loginList.add(logins.getString(i));
            }
            // The caller receives a read-only view, so adding to or removing from the returned
            // list throws UnsupportedOperationException.
            return Collections.unmodifiableList(loginList);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns null when the reply has no "validation_errors" array; otherwise it returns the first
     * entry's text, built as in getErrorText.
     */
    public static String getValidationErrors(Response response) {
        JSONObject jsonObj = parseJsonBody(response);
        checkJsonErrors(jsonObj);
        return getFirstError(jsonObj, "validation_errors");
    }

    /**
     * The status here is a nested object with an integer code. Any value other than 1 throws
     * MessageNetworkException whose message joins the phrase and trace with a space, for example
     * "bad request" and "abc" give "bad request abc".
     */
    public static MasterToken parseXToken(Response response) {
        try {
            JSONObject jsonObj = parseJsonBody(response);
            JSONObject status = jsonObj.getJSONObject("status");
            if (status.getInt("status") != 1) {
                String phrase = status.getString("phrase");
                String trace = status.getString("trace");
                throw new MessageNetworkException(phrase + " " + trace);
            }
            String xToken = jsonObj.getString("xtoken");
            return MasterToken.create(xToken);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static MasterToken parseTokenResponse(Response response) {
        return parseTokenJson(parseJsonBody(response));
    }

    /**
     * Exposed separately from parseTokenResponse so a body that is already parsed can be checked
     * without reading a Response again.
     */
    public static MasterToken parseTokenJson(JSONObject jsonObj) {
        try {
            JSONObject status = jsonObj.getJSONObject("status");
            if (status.getInt("status") != 1) {
                String phrase = status.getString("phrase");
                String trace = status.getString("trace");
                // A failed status is turned into GimapHintException carrying optional server
                // hints. The settings pair is built only when both "imap_server" and "smtp_server"
                // objects are present; if either is missing, serverSettings stays null.
                JSONObject hintJson = jsonObj.optJSONObject("hint");
                GimapHintException.ServerSettingsPair serverSettings = null;
                MailProvider provider = null;
                if (hintJson != null) {
                    JSONObject imap = hintJson.optJSONObject("imap_server");
                    JSONObject smtp = hintJson.optJSONObject("smtp_server");

                    if (imap != null && smtp != null) {
                        serverSettings = new GimapHintException.ServerSettingsPair(getServerSettings(imap), getServerSettings(smtp));
                    }
                }
                // optString yields "" for a missing key, so the provider stays null unless the
                // reply names one.
                String providerString = jsonObj.optString("provider");
                if (!providerString.equals("")) {
                    provider = MailProvider.fromString(providerString);
                }
                throw new GimapHintException(phrase + " " + trace, serverSettings, provider);
            }
            String xToken = jsonObj.getString("xtoken");
            return MasterToken.create(xToken);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * All three keys are required; a missing host, port or ssl throws JSONException, which the
     * caller in parseTokenJson rethrows.
     */
    public static GimapHintException.ServerSettings getServerSettings(JSONObject serverSettings) throws JSONException {
        return new GimapHintException.ServerSettings(
                serverSettings.getString("host"),
                serverSettings.getInt("port"),
                serverSettings.getBoolean("ssl"));
    }

    /**
     * The first error goes through three stages in order. A client error (per AuthErrorMapper) is
     * thrown first; "phone.confirmed" then becomes a Confirmed result instead of a failure;
     * anything else becomes MessageNetworkException.
     */
    public static PhoneConfirmationResult parseSendCodeResponse(Response response) {
        JSONObject jsonObj = parseJsonBody(response);
        String error = getFirstError(jsonObj, "errors");
        if(error != null) {
            throwIfSpecialError(error);
            if ("phone.confirmed".equals(error)) {
                return new PhoneConfirmationResult.Confirmed();
            }
            throwApiError(error);
        }
        // The reply gives seconds, stored as milliseconds; 30 becomes 30000, and a missing key
        // gives 0.
        long denyResendUntil = TimeUnit.SECONDS.toMillis(jsonObj.optInt("deny_resend_until", 0));
        // -1 marks a reply without "code_length"; parseResendInfo uses 6 as its default instead.
        int codeLength = jsonObj.optInt("code_length", -1);
        String callingTemplate = JsonUtils.optNonEmptyString(jsonObj, "calling_number_template");
        return new PhoneConfirmationResult.CodeSent(denyResendUntil, callingTemplate, codeLength);
    }

    /**
     * The errors array is inspected twice, once inline and once in checkJsonErrors, with the same
     * order of special-error then generic mapping, so the second pass only runs when no first
     * error was found.
     */
    public static void checkErrors(Response response) {
        JSONObject jsonObj = parseJsonBody(response);
        String error = getFirstError(jsonObj, "errors");
        if(error != null) {
            throwIfSpecialError(error);
            throwApiError(error);
        }
        checkJsonErrors(jsonObj);
    }

    /**
     * An "oauth_token.invalid" error becomes InvalidTokenException before the generic mapping. A
     * reply without errors must still carry status "ok", and a missing "status" key throws
     * JSONException.
     */
    public static void ensureStatusOk(Response response) {
        try {
            JSONObject responseJson = parseJsonBody(response);
            String error = getFirstError(responseJson, "errors");
            if (error != null) {
                throwIfOauthInvalid(error);
                throwApiError(error);
            }
            String status = responseJson.getString("status");
            if(!status.equals("ok")) throw new MessageNetworkException(status);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static void ensureStatusOkStrict(Response response) {
        try {
            JSONObject responseJson = parseJsonBody(response);
            String error = getFirstError(responseJson, "errors");
            if (error != null) {
                throwIfOauthInvalid(error);
                throwApiError(error);
            }
            String status = responseJson.getString("status");
            if (!status.equals("ok")) throw new MessageNetworkException(status);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * No status check is made here; after the error check, the track id, account and
     * account.person objects are required, while the names may be absent.
     */
    public static TrackResponse parseTrackStatus(Response response) {
        JSONObject trackJson = parseJsonBody(response);
        String error = getFirstError(trackJson, "errors");
        if (error != null) {
            throwIfOauthInvalid(error);
            throwApiError(error);
        }
        String trackId;
        try {
            trackId = trackJson.getString("track_id");
            JSONObject account = trackJson.getJSONObject("account");
            JSONObject person = account.getJSONObject("person");
            String firstName = JsonUtils.optNonEmptyString(person, "firstname");
            String lastName = JsonUtils.optNonEmptyString(person, "lastname");
            // A missing "state" gives "", not null, so TrackResponse always receives a string.
            String autoRegisterType = trackJson.optString("state", "");
            return new TrackResponse(trackId, firstName, lastName, autoRegisterType);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns true or throws; a reply that passes both the error and status checks is the only way
     * to get a result.
     */
    public boolean checkStatusOkFlag(Response response) {
        try {
            JSONObject jsonObject = parseJsonBody(response);
            checkErrorsOfAuth(jsonObject);
            String status = jsonObject.getString("status");
            if (!TextUtils.equals(status, "ok")) {
                throw new MessageNetworkException(status);
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String parseTrackId(Response response) {
        JSONObject jsonObject = parseJsonBody(response);
        checkErrorsOfAuth(jsonObject);
        try {
            return jsonObject.getString("track_id");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The error field read here is named "error" but is still read as an array through
     * getFirstError, so a plain string value under that key is not treated as an error.
     */
    public PhoneNumberValidationResult parsePhoneNumberInfo(Response response) {
        try {
            JSONObject jsonBody = parseJsonBody(response);
            String error = getFirstError(jsonBody, "error");
            if (error != null) {
                throw new MessageNetworkException(error);
            }
            // The "phone_number" object and its "international" string are both required; the two
            // call flags default to false when missing.
            String number = jsonBody.getJSONObject("phone_number").getString("international");
            boolean validForCall = jsonBody.optBoolean("valid_for_call", false);
            boolean validForFlashCall = jsonBody.optBoolean("valid_for_flash_call", false);
            return new PhoneNumberValidationResult(number, validForCall, validForFlashCall);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A token-invalid error code becomes InvalidTokenException so callers can treat it apart from
     * other API errors.
     */
    public Linkage parseYandexTokenCheck(Response response) {
        try {
            JSONObject response_json = parseJsonBody(response);
            String error = getFirstError(response_json, "errors");
            if (error != null) {
                if (error.equals("yandex_token.invalid")) {
                    throw new InvalidTokenException();
                }
                throwApiError(error);
            }
            // Linkage takes precedence over possibility. A bound account gives LINKED whatever
            // "is_possible" says; otherwise "is_possible" true gives ALLOWED; a missing or false
            // value of both gives DENIED.
            AccessStatus accessStatus = response_json.optBoolean("is_account_bound") ? AccessStatus.LINKED :
                    response_json.optBoolean("is_possible") ? AccessStatus.ALLOWED : AccessStatus.DENIED;
            List<Integer> offerDelays = new ArrayList<>();
            // The delays list stays empty when "offer_delays" is absent, and a non-integer entry
            // throws JSONException.
            JSONArray offerDelaysJson = response_json.optJSONArray("offer_delays");
            if (offerDelaysJson != null) {
                for (int i = 0; i < offerDelaysJson.length(); i++) {
                    offerDelays.add(offerDelaysJson.getInt(i));
                }
            }
            return Linkage.create(accessStatus, offerDelays);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public boolean checkAuthPassed(Response response) {
        try {
            JSONObject jsonObj = parseJsonBody(response);
            String error = getFirstError(jsonObj, "errors");
            if(error != null) throwApiError(error);
            String status = jsonObj.getString("status");
            if(!android.text.TextUtils.equals(status, "ok")) throw new MessageNetworkException(status);
            return true;
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Only replies whose status is not "ok" are inspected. One "account.auth_passed" entry is
     * dropped from the error list, and only a remaining error throws. So a reply whose only error
     * is that code returns normally, as does a non-ok reply without errors.
     */
    public void checkAccountAuthPassed(Response response) {
        try {
            JSONObject object = parseJsonBody(response);
            if (!"ok".equals(object.getString("status"))) {
                List<String> errors = getErrorList(object, "errors");
                if (errors != null) {
                    // remove(Object) drops only the first matching entry; getErrorList returns an
                    // ArrayList, so removal is supported.
                    errors.remove("account.auth_passed");
                    if (errors.size() > 0) {
                        throw new MessageNetworkException(errors.get(0));
                    }
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Unlike the checks that run error mapping first, the status decides here. Errors are read
     * only when status is not "ok", and the first one is preferred over the status text as the
     * message.
     */
    public void checkStatusErrors(Response response) {
        try {
            JSONObject object = toJson(readBody(response));
            String status = object.getString("status");
            if (!"ok".equals(status)) {
                List<String> errors = getErrorList(object, "errors");
                if (errors != null && errors.size() > 0) {
                    throw new MessageNetworkException(errors.get(0));
                }
                throw new MessageNetworkException(status);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Besides the usual errors array, this reply may carry a single "code" string.
     * "AuthorizationRequiredError" becomes InvalidTokenException, and any other non-empty code
     * becomes MessageNetworkException before the status is looked at.
     */
    public boolean checkAuthorizationRequired(Response response) {
        try {
            JSONObject jsonObject = parseJsonBody(response);
            checkErrorsOfAuth(jsonObject);
            String error = jsonObject.optString("code");
            if (!TextUtils.isEmpty(error)) {
                if (TextUtils.equals(error, "AuthorizationRequiredError")) {
                    throw new InvalidTokenException();
                }
                throw new MessageNetworkException(error);
            }
            String status = jsonObject.getString("status");
            if (!TextUtils.equals(status, "ok")) {
                throw new MessageNetworkException(status);
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public String parseLanguage(Response response) {
        try {
            JSONObject jsonObject = parseJsonBody(response);
            String error = getFirstError(jsonObject, "error");
            if (error != null) {
                throw new MessageNetworkException(error);
            }
            return jsonObject.getString("language");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * This endpoint reports failure as a single "error" string rather than an array. device_code,
     * user_code, expires_in and interval are required, while verification_url may be absent.
     */
    public static DeviceCode parseDeviceCode(Response response) {
        JSONObject response_json = parseJsonBody(response);
        String error = JsonUtils.optNonEmptyString(response_json, "error");
        if (error != null) {
            throwApiError(error);
        }
        try {
            return new DeviceCode(
                    response_json.getString("device_code"),
                    response_json.getString("user_code"),
                    JsonUtils.optNonEmptyString(response_json, "verification_url"),
                    response_json.getInt("expires_in"),
                    response_json.getInt("interval")
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Fails on an errors entry, then on a status other than "ok". It then needs account,
     * account.display_name and account.person, and reads optional name parts from them.
     */
    public static PersonProfile parsePersonProfile(Response response) {
        try {
            JSONObject jsonObj = parseJsonBody(response);
            String error = getFirstError(jsonObj, "errors");
            if (error != null) {
                throwIfOauthInvalid(error);
                throwApiError(error);
            }
            String status = jsonObj.getString("status");
            if (!status.equals("ok")) {
                throw new MessageNetworkException(status);
            }
            JSONObject account = jsonObj.getJSONObject("account");
            String displayName = JsonUtils.optNonEmptyString(account.getJSONObject("display_name"), "name");
            JSONObject person = account.getJSONObject("person");
            String firstName = JsonUtils.optNonEmptyString(person, "firstname");
            String lastName = JsonUtils.optNonEmptyString(person, "lastname");
            String birthday = JsonUtils.optNonEmptyString(person, "birthday");
            String gender = JsonUtils.optNonEmptyString(person, "gender");
            // Only the keys of "display_names" are kept, their values are ignored; a missing
            // object gives a null list rather than an empty one.
            JSONObject displayNamesJson = account.optJSONObject("display_names");
            List<String> displayNames;
            if (displayNamesJson == null) {
                displayNames = null;
            } else {
                Iterator<String> keys = displayNamesJson.keys();
                displayNames = new ArrayList<>();
                while (keys.hasNext()) {
                    displayNames.add(keys.next());
                }
            }
            return new PersonProfile(displayName, firstName, lastName, birthday,
                    gender == null ? null : Gender.Companion.fromCode(gender), displayNames);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Instance entry point kept for callers holding a parser; it delegates to the static reader
     * shared with readMagicLinkResult.
     */
    public final PollResponseStatus parseLiteDataNecessity(JSONObject jsonObject) {
        return readLiteDataNecessity(jsonObject);
    }

    private static PollResponseStatus readLiteDataNecessity(JSONObject jsonObject) {
        JSONObject liteDataNecessity = jsonObject.optJSONObject("lite_data_necessity");
        // A reply without the "lite_data_necessity" object gives the NONE constant instead of a
        // status built from three missing values.
        if (liteDataNecessity == null) {
            return PollResponseStatus.NONE;
        }
        // Each of the three keys is converted independently by NecessityState.fromString, so a
        // reply may mark any subset of phone, name and password.
        NecessityState phoneRequired = NecessityState.fromString(JsonUtils.optNonEmptyString(liteDataNecessity, "phone_number"));
        NecessityState nameRequired =  NecessityState.fromString(JsonUtils.optNonEmptyString(liteDataNecessity, "name"));
        NecessityState passwordRequired =  NecessityState.fromString(JsonUtils.optNonEmptyString(liteDataNecessity, "password"));
        return new PollResponseStatus(phoneRequired, nameRequired, passwordRequired);
    }

    public MagicLinkStatus parseMagicLinkResult(Response response) {
        return readMagicLinkResult(response);
    }

    /** The magic link status of a reply ({@link #parseMagicLinkResult}); the parser's state takes no part in it. */
    public static MagicLinkStatus readMagicLinkResult(Response response) {
        try {
            JSONObject jsonObj = parseJsonBody(response);
            String error = getFirstError(jsonObj, "errors");
            if(error != null) throwApiError(error);
            String status = jsonObj.getString("status");
            if(!status.equals("ok")) throw new MessageNetworkException(status);
            // optString renders a JSON boolean true and the string "true" alike as "true", so
            // either form counts as confirmed; a missing key or any other value counts as not
            // confirmed.
            boolean confirmed = "true".equals(jsonObj.optString("magic_link_confirmed"));
            PollResponseStatus pollStatus = readLiteDataNecessity(jsonObj);
            return new MagicLinkStatus(confirmed, pollStatus);
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Produces either a token session (access_token plus token_type) or a code session. The
     * analytics event is recorded in the finally block, so it fires on success and on every error
     * thrown from the inner try, but not when the body itself fails to parse.
     */
    public SessionInfo parseTokenResult(Response response)  {
        try {
            JSONObject jsonObj = parseJsonBody(response);
            Map<String, String> eventOutput = new androidx.collection.ArrayMap<>();
            try {
                List<String> errors = getErrorList(jsonObj, "errors");
                if (errors != null && errors.size() > 0) {
                    eventOutput.put("success", "0");
                    eventOutput.put("error", errors.get(0));
                    // Error codes are checked in a fixed order: "invalid_grant" becomes
                    // InvalidTokenException, "payment_auth.required" becomes
                    // PaymentAuthRequiredException with the payment arguments, and anything else
                    // becomes MessageNetworkException.
                    if (errors.get(0).equals("invalid_grant")) {
                        throw new InvalidTokenException();
                    }
                    throwIfPaymentAuthRequired(errors.get(0), jsonObj, "payment_auth.required");
                    throwApiError(errors.get(0));
                } else {
                    eventOutput.put("success", "1");
                    eventOutput.put("uid", jsonObj.optString("uid"));
                }
            } finally {
                analyticsTracker.trackEvent(AnalyticsEvent.TokenRequestEvent.TOKEN_RESULT, eventOutput);
            }

            String accessToken = jsonObj.optString("access_token");
            String tokenType = jsonObj.optString("token_type");
            // optLong gives 0 when "expires_in" is missing.
            long expiresIn = jsonObj.optLong("expires_in");

            // Both token fields must be non-empty to build a token session. Otherwise a non-empty
            // "code" is used, and when neither is present a JSONException reports the malformed
            // reply.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(tokenType)) {
                return new SessionInfo(accessToken, tokenType, expiresIn);
            } else {
                String code = jsonObj.optString("code");
                if (!TextUtils.isEmpty(code)) {
                    return new SessionInfo(code);
                } else {
                    throw new JSONException("access_token or code should be in response");
                }
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The source event is tracked with an empty map before parsing, so it is recorded whether or
     * not the token parse below succeeds.
     */
    public MasterToken parseTokenWithAnalytics(Response response, AnalyticsEvent.Event source) {
        analyticsTracker.trackEvent(source, new androidx.collection.ArrayMap<>());
        return parseOAuthToken(response);
    }

    /**
     * The error here is a single "error" string. "invalid_grant" becomes ApiException carrying
     * "error_description" ("" when absent); other errors become MessageNetworkException, and a
     * reply without errors must contain "access_token".
     */
    public MasterToken parseOAuthToken(Response response) {
        try {
            JSONObject jsonObj = parseJsonBody(response);
            String error = JsonUtils.optNonEmptyString(jsonObj, "error");
            if (error != null) {
                if (error.equals("invalid_grant")) {
                    throw new ApiException(error, jsonObj.optString("error_description"));
                }
                throwApiError(error);
            }
            String token = jsonObj.getString("access_token");
            return MasterToken.create(token);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A null source skips analytics entirely. Otherwise exactly one event is tracked, with a
     * failure flag if checkErrorsOfAuth throws and a success flag if it returns.
     */
    public final void checkErrorsWithAnalytics(JSONObject jsonObject,
                                               AnalyticsEvent.Source source) {
        try {
            checkErrorsOfAuth(jsonObject);
        } catch (Throwable t) {
            if (source != null) {
                Map<String, String> eventOutput = AnalyticsEvent.createParams(false, null);
                analyticsTracker.trackEvent(source, eventOutput);
            }
            // Catching Throwable also catches the exceptions sneakyThrow raised inside
            // checkErrorsOfAuth; rethrowing t passes them on unchanged after the failure event.
            throw t;
        }
        if (source != null) {
            Map<String, String> eventOutput = AnalyticsEvent.createParams(true, null);
            analyticsTracker.trackEvent(source, eventOutput);
        }
    }

    /**
     * Errors are checked, with analytics for the given source, before "code" and "expires_in" are
     * read; both are required, and the environment is passed through from the caller untouched.
     */
    public CodeResult parseCodeResponse(Response response, Environment environment,
                                        AnalyticsEvent.Source analyticsSource) {
        JSONObject jsonObject = parseJsonBody(response);
        checkErrorsWithAnalytics(jsonObject, analyticsSource);
        String code;
        int expiresIn;
        try {
            code = jsonObject.getString("code");
            expiresIn = jsonObject.getInt("expires_in");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
        return new CodeResult(environment, code, expiresIn);
    }

    /**
     * The status decides the path. A non-ok reply throws with the first error or, when there are
     * none, the status text; an ok reply requires both "jwt" and "expires_in".
     */
    public JwtToken parseJwt(Response response) {
        try {
            JSONObject jsonObj = toJson(readBody(response));
            String status = jsonObj.getString("status");
            if(!"ok".equals(status)) {
                List<String> errors = getErrorList(jsonObj, "errors");
                if(errors != null && errors.size() > 0) {
                    throw new MessageNetworkException(errors.get(0));
                } else {
                    throw new MessageNetworkException(status);
                }
            } else {
                String jwt = jsonObj.getString("jwt");
                long expiresIn = jsonObj.getLong("expires_in");
                return new JwtToken(jwt, expiresIn);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Same contract as checkStatusOkFlag: true on an ok reply, otherwise an exception, never
     * false.
     */
    public boolean checkStatusOk(Response response) {
        try {
            JSONObject json = parseJsonBody(response);
            checkErrorsOfAuth(json);
            String status = json.getString("status");
            if(!android.text.TextUtils.equals(status, "ok")) {
                throw new MessageNetworkException(status);
            }
            return true;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Only the generic mapping is applied to errors here, without the oauth or client-error
     * special cases, and the token is read from the "token" key.
     */
    public MasterToken parseToken(Response response) {
        JSONObject jsonObj = parseJsonBody(response);
        String error = getFirstError(jsonObj, "errors");
        if(error != null) throwApiError(error);
        try {
            String token = jsonObj.getString("token");
            return MasterToken.create(token);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Passing a null source runs the same error mapping as checkErrorsOfAuth without tracking any
     * event.
     */
    public AuthUrlResult parseAuthUrlResult(Response response) {
        JSONObject jsonObj = parseJsonBody(response);
        checkErrorsWithAnalytics(jsonObj, null);
        try {
            String trackId = jsonObj.getString("track_id");
            String passportHost = JsonUtils.optNonEmptyString(jsonObj, "passport_host");
            return new AuthUrlResult(trackId, passportHost);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns null for HTTP 304 Not Modified, closing the response since readBody is not called on
     * that path.
     */
    public UserInfo parseCachedUserInfo(Response response) {
        if (getStatusCode(response) == HttpURLConnection.HTTP_NOT_MODIFIED) {
            response.close();
            return null;
        }
        // The body can be read only once, so the string is kept and used both for the error check
        // and for UserInfoParser, together with the ETag header and the current time.
        String responseStr = readBody(response);
        checkErrorsWithAnalytics(toJson(responseStr), null);
        int updatedTime = timeProvider.currentUnixSeconds();
        return UserInfoParser.parseWithEtag(
                responseStr,
                response.header("ETag"),
                updatedTime
        );
    }

    /**
     * No error check is made here: the reply's errors are copied into the result for the caller to
     * inspect, and every field is optional apart from the nested strings read by getNestedString.
     */
    public UserInfoResponse parseAuthMethods(Response response) {
        try {
            JSONObject jsonObject = parseJsonBody(response);
            String trackId = jsonObject.optString("track_id");
            boolean canAuthorize = jsonObject.optBoolean("can_authorize");
            boolean canRegister = jsonObject.optBoolean("can_register");
            int primaryAliasType = jsonObject.optInt("primary_alias_type", -1);
            String maskedLogin = JsonUtils.optNonEmptyString(jsonObject, "masked_login");
            JSONArray authMethoArray = jsonObject.optJSONArray("auth_methods");
            List<AuthMethod> authMethodList = new ArrayList<>();
            if (authMethoArray != null) {
                for (int i = 0; i < authMethoArray.length(); i++) {
                    // Entries that AuthMethod.fromString does not recognise come back null and are
                    // skipped, so the list holds only known methods.
                    AuthMethod authMethod = AuthMethod.fromString(authMethoArray.getString(i));
                    if (authMethod != null) {
                        authMethodList.add(authMethod);
                    }
                }
            }
            List<String> errors = getErrorList(jsonObject, "errors");
            String phoneNumber = getNestedString(jsonObject, "phone_number", "international");
            String securePhone = getNestedString(jsonObject, "secure_phone_number", "masked_international");
            AccountType accountInfo = AccountType.fromString(JsonUtils.optNonEmptyString(jsonObject, "account_type"));
            // An explicit "account_type" wins. Only when it is missing or unrecognised is the type
            // derived from "primary_alias_type", which is -1 when absent.
            if (accountInfo == null) {
                accountInfo = AccountType.fromAliasType(Integer.valueOf(primaryAliasType));
            }
            String maskedEmailForMagicLink = JsonUtils.optNonEmptyString(
                    jsonObject, "magic_link_email");
            return new UserInfoResponse(
                    canAuthorize,
                    canRegister,
                    trackId,
                    authMethodList,
                    errors,
                    phoneNumber,
                    maskedLogin,
                    accountInfo,
                    maskedEmailForMagicLink,
                    securePhone);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * A missing or non-object parent gives null, but a parent present without the nested key
     * throws JSONException.
     */
    public static String getNestedString(JSONObject jsonObj, String fieldName, String nestedString) throws JSONException {
        JSONObject nestedObject = jsonObj.optJSONObject(fieldName);
        if (nestedObject == null) {
            return null;
        }
        return nestedObject.getString(nestedString);
    }

    /**
     * Works on an already-read string, so the body text can be handed both to toJson and to
     * UserInfoParser.parse. Checked exceptions are declared here rather than thrown through
     * sneakyThrow.
     */
    public AuthResponse parseLoginResponse(
            String responseStr,
            String environment
    ) throws
            MessageNetworkException,
            InvalidTokenException,
            PartitionNotMatchedException,
            JSONException {

        final JSONObject jsonObj = toJson(responseStr);
        String status = jsonObj.getString("status");
        if ("ok".equals(status)) {
            MasterToken xToken = MasterToken.create(jsonObj.getString("x_token"));
            // The removals change only jsonObj, which is later given to parsePaymentAuth.
            // UserInfoParser receives the untouched responseStr, so the user info still sees the
            // original text.
            jsonObj.remove("x_token");
            String accessTokenValue = JsonUtils.optNonEmptyString(jsonObj, "access_token");
            ClientToken accessToken = accessTokenValue == null ? null : new ClientToken(accessTokenValue, environment);
            jsonObj.remove("access_token");
            int updatedTimestamp = timeProvider.currentUnixSeconds();
            UserInfo userInfo = UserInfoParser.parse(responseStr, updatedTimestamp);
            return new AuthResponse(
                    xToken,
                    userInfo,
                    accessToken,
                    parsePaymentAuth(jsonObj)
            );
        }
        List<String> errors = getErrorList(jsonObj, "errors");
        if (errors != null && errors.size() > 0) {
            // Errors are matched by membership, not position, with a fixed priority. For
            // ["action.impossible", "partition.not_matched"] the partition error wins and
            // PartitionNotMatchedException is thrown.
            if (errors.contains("partition.not_matched")) {
                throw new PartitionNotMatchedException();
            } else if (errors.contains("dc_token.invalid")) {
                throw new InvalidTokenException("dc_token.invalid");
            } else if (errors.contains("action.impossible")) {
                throw new MessageNetworkException("action.impossible");
            } else {
                throw new MessageNetworkException(errors.get(0));
            }
        }
        throw new MessageNetworkException(status);
    }

    /**
     * Same success path as parseLoginResponse, but the user info is built by
     * UserInfo.fromBodyAndMeta with no meta and no time stamp, and no payment arguments are read.
     * Errors always surface as MessageNetworkException.
     */
    public AuthResponse parseAuthResponse(Response response, String environment) {
        try {
            String responseStr = readBody(response);
            final JSONObject jsonObj = toJson(responseStr);
            String status = jsonObj.getString("status");
            if ("ok".equals(status)) {
                MasterToken xToken = MasterToken.create(jsonObj.getString("x_token"));
                jsonObj.remove("x_token");
                String accessTokenValue = JsonUtils.optNonEmptyString(jsonObj,
                        "access_token");
                ClientToken accessToken = accessTokenValue == null ? null : new ClientToken(accessTokenValue, environment);
                jsonObj.remove("access_token");
                UserInfo userInfo = UserInfo.Companion.fromBodyAndMeta(responseStr, null);
                return new AuthResponse(
                        xToken,
                        userInfo,
                        accessToken,
                        null
                );
            } else {
                List<String> errors = getErrorList(jsonObj, "errors");
                if (errors != null && errors.size() > 0) {
                    throw new MessageNetworkException(errors.get(0));
                } else {
                    throw new MessageNetworkException(status);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Behaves the same as parseAuthResponse: ok gives an AuthResponse without payment arguments,
     * any other status throws MessageNetworkException with the first error or the status.
     */
    public AuthResponse parseAuthResult(Response response, String environment) {
        try {
            String responseStr = readBody(response);
            final JSONObject jsonObj = toJson(responseStr);
            String status = jsonObj.getString("status");
            if ("ok".equals(status)) {
                MasterToken xToken = MasterToken.create(jsonObj.getString("x_token"));
                jsonObj.remove("x_token");
                String accessTokenValue = JsonUtils.optNonEmptyString(jsonObj,
                        "access_token");
                ClientToken accessToken = accessTokenValue == null ? null : new ClientToken(accessTokenValue, environment);
                jsonObj.remove("access_token");
                UserInfo userInfo = UserInfo.Companion.fromBodyAndMeta(responseStr, null);
                return new AuthResponse(
                        xToken,
                        userInfo,
                        accessToken,
                        null
                );
            } else {
                List<String> errors = getErrorList(jsonObj, "errors");
                if (errors != null && errors.size() > 0) {
                    throw new MessageNetworkException(errors.get(0));
                } else {
                    throw new MessageNetworkException(status);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The challengeType is carried into the challenge exceptions so the caller can tell which
     * challenge failed. On success the reply is parsed like parseLoginResponse, including payment
     * arguments.
     */
    public AuthResponse parseChallengeResponse(
            Response response,
            String challengeType,
            String environment
    ) {
        try {
            String responseStr = readBody(response);
            final JSONObject jsonObj = toJson(responseStr);
            String status = jsonObj.getString("status");
            if ("ok".equals(status)) {

                MasterToken xToken = MasterToken.create(jsonObj.getString("x_token"));
                jsonObj.remove("x_token");
                String accessTokenValue = JsonUtils.optNonEmptyString(jsonObj, "access_token");
                ClientToken accessToken = accessTokenValue != null ?
                        new ClientToken(accessTokenValue, environment) : null;
                jsonObj.remove("access_token");
                UserInfo userInfo = UserInfoParser.parse(responseStr, timeProvider.currentUnixSeconds());
                return new AuthResponse(
                        xToken,
                        userInfo,
                        accessToken,
                        parsePaymentAuth(jsonObj)
                );
            } else {
                List<String> errors = getErrorList(jsonObj, "errors");
                String state = JsonUtils.optNonEmptyString(jsonObj, "state");
                // optString gives "" when "captcha_image_url" is missing, so ServerErrorException
                // never receives null for it.
                String captchaImageUrl = jsonObj.optString("captcha_image_url");
                if(errors != null && errors.size() > 0) {
                    // The order sets priority. A captcha requirement anywhere in the list wins,
                    // then a "rfc_totp" state with any error gives CodedApiException, then an
                    // OTP-specific error gives DetailedApiException, and the rest fall back to the
                    // first error.
                    if(errors.contains("captcha.required")) {
                        throw new ServerErrorException("captcha.required", null, captchaImageUrl, challengeType);
                    } else if("rfc_totp".equals(state)) {
                        throw new CodedApiException(errors.get(0), null, challengeType);
                    } else if(errors.contains("rfc_otp.invalid") || errors.contains("otp.empty")) {
                        throw new DetailedApiException(errors.get(0), null, challengeType);
                    } else {
                        throw new MessageNetworkException(errors.get(0));
                    }
                } else {
                    throw new MessageNetworkException(status);
                }
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * DetailedApiException and every other exception pass through unchanged; only the captcha and
     * TOTP exceptions are rewrapped, keeping their message.
     */
    public AuthResponse parseChallengeResponseSafe(
            Response response,
            String challengeType,
            String environment
    ) {
        try {
            return parseChallengeResponse(
                    response,
                    challengeType,
                    environment
            );
        } catch (Exception e) {
            // captcha and TOTP challenges are reported as plain errors here
            if (e instanceof ServerErrorException || e instanceof CodedApiException) {
                throw sneakyThrow(new MessageNetworkException(e.getMessage()));
            }
            throw e;
        }
    }

    /**
     * Maps errors with the oauth special case, then requires "track_id", "deny_resend_until" and
     * number.international; a missing "code_length" defaults to 6.
     */
    public static PhoneConfirmationResult.BindPhoneConfirmationResult parseResendInfo(Response response) {
        try {
            JSONObject jsonObject = parseJsonBody(response);
            String error = getFirstError(jsonObject, "errors");
            if (error != null) {
                throwIfOauthInvalid(error);
                throwApiError(error);
            }
            String trackId = jsonObject.getString("track_id");
            // The resend deadline arrives in seconds and is converted to milliseconds before
            // adjustForServerTime corrects it for clock skew, for example 60 becomes 60000 before
            // adjustment.
            long denyUntil = TimeUnit.SECONDS.toMillis(jsonObject.getInt("deny_resend_until"));
            JSONObject numberJson = jsonObject.getJSONObject("number");
            String number = numberJson.getString("international");
            int codeLength = jsonObject.optInt("code_length", 6);
            return new PhoneConfirmationResult.BindPhoneConfirmationResult(
                    trackId,
                    number,
                    adjustForServerTime(response, denyUntil),
                    codeLength
            );
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Only the first entry of "country" is returned; an empty array makes getString(0) throw
     * JSONException.
     */
    public static String parseCountry(Response response) {
        JSONObject jsonObj = parseJsonBody(response);
        checkJsonErrors(jsonObj);
        try {
            JSONArray arr = jsonObj.getJSONArray("country");
            return arr.getString(0);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns null unless both the URL and the context id are present; a missing app id array just
     * gives an empty package list.
     */
    public static PaymentAuthArguments parsePaymentAuth(JSONObject errorObject) throws JSONException {
        String paymentAuthUrl = JsonUtils.optNonEmptyString(errorObject, "payment_auth_url");
        String paymentAuthContextId = JsonUtils.optNonEmptyString(
                errorObject, "payment_auth_context_id"
        );
        JSONArray paymentAuthAppIds = errorObject.optJSONArray("payment_auth_app_ids");
        List<String> packageNames = new ArrayList<>();
        if (paymentAuthAppIds != null) {
            for (int i = 0; i < paymentAuthAppIds.length(); i++) {
                packageNames.add(paymentAuthAppIds.getString(i));
            }
        }
        return paymentAuthUrl != null && paymentAuthContextId != null ?
                new PaymentAuthArguments(paymentAuthUrl, paymentAuthContextId, packageNames) : null;
    }

    /**
     * Does nothing when the code differs from the marker. Callers pass different markers:
     * "payment_auth.required" for parseTokenResult and "payment_auth_pending" for
     * parseAccessTokenWithPayment.
     */
    public static void throwIfPaymentAuthRequired(String error,
                                                  JSONObject errorObject,
                                                  String paymentAuthRequired)
            throws PaymentAuthRequiredException, JSONException {
        if (error.equals(paymentAuthRequired)) {
            // parsePaymentAuth yields null when either the URL or context id is missing, and that
            // result is what goes into checkNotNull.
            throw new PaymentAuthRequiredException(NonNullChecks.checkNotNull(parsePaymentAuth(errorObject)));
        }
    }

    /**
     * Mirrors parseTokenResult's error and analytics handling for a single "error" string, and
     * returns the raw access token instead of a session.
     */
    public String parseAccessTokenWithPayment(Response response) {
        try {
            JSONObject jsonObj = parseJsonBody(response);
            Map<String, String> eventToOutputMap = new androidx.collection.ArrayMap<>();
            try {
                String error = JsonUtils.optNonEmptyString(jsonObj, "error");
                if (error != null) {
                    eventToOutputMap.put("success", "0");
                    eventToOutputMap.put("error", error);
                    if (error.equals("invalid_grant")) {
                        throw new InvalidTokenException();
                    }
                    throwIfPaymentAuthRequired(
                            error,
                            jsonObj,
                            "payment_auth_pending"
                    );
                    throwApiError(error);
                } else {
                    eventToOutputMap.put("success", "1");
                    eventToOutputMap.put("uid", jsonObj.optString("uid"));
                }
            } finally {
                // Runs in finally, so the token-result event is tracked for success and for each
                // error path in the inner try.
                analyticsTracker.trackEvent(
                        AnalyticsEvent.TokenRequestEvent.TOKEN_RESULT,
                        eventToOutputMap
                );
            }
            return jsonObj.getString("access_token");
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public ExperimentsJsonContainer parseDateStamped(Response response) {
        // The Date header is turned into whole seconds by integer division, so 5999 ms becomes
        // "5"; without the header the time stamp is null.
        Date date = response.headers().getDate("Date");
        String timeStamp = date != null ? String.valueOf(date.getTime() / 1000) : null;
        return ExperimentsJsonContainer.of(parseJsonBody(response), timeStamp);
    }

    /**
     * Errors are mapped first. Then "request_id", "client", client.scopes,
     * "already_granted_scopes" and "requested_scopes" are all required, while the title, icon and
     * confirmation flag are optional.
     */
    public PermissionsResult parseConsentRequest(Response response) {
        try {
            JSONObject jsonObj = parseJsonBody(response);

            checkErrorsOfAuth(jsonObj);

            String requestId = jsonObj.getString("request_id");
            boolean requireUserConfirm = jsonObj.optBoolean("require_user_confirm", false);

            JSONObject clientJson = jsonObj.getJSONObject("client");
            String title = JsonUtils.optNonEmptyString(clientJson, "title");
            String icon = JsonUtils.optNonEmptyString(clientJson, "icon_url");

            List<PermissionsResult.ScopeItem> requiredScopes =
                    parseScopes(clientJson.getJSONObject("scopes"));
            List<PermissionsResult.ScopeItem> alreadyGrantedScopes =
                    parseScopes(jsonObj.getJSONObject("already_granted_scopes"));
            List<PermissionsResult.ScopeItem> requestedScopes =
                    parseScopes(jsonObj.getJSONObject("requested_scopes"));
            return new PermissionsResult(requestId, title, icon, requiredScopes,
                    requireUserConfirm, alreadyGrantedScopes, requestedScopes);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Parses random scopes object and converts it to a list
     */
    public final List<PermissionsResult.ScopeItem> parseScopes(JSONObject jsonObject) throws JSONException {
        // Expects an object of scope ids, each holding permission ids mapped to objects with a
        // "title". For example {"s":{"p":{"title":"T"}}} gives one ScopeItem "s" with one
        // PermissionItem("T", "p"). A permission without a title throws JSONException.
        List<PermissionsResult.ScopeItem> result = new ArrayList<>(jsonObject.length());

        Iterator<String> scopeIter = jsonObject.keys();
        while (scopeIter.hasNext()) {
            String scopeId = scopeIter.next();
            JSONObject permissions = jsonObject.getJSONObject(scopeId);
            Iterator<String> permissionsIter = permissions.keys();
            List<PermissionsResult.PermissionItem> permissionList = new ArrayList<>(permissions.length());
            while (permissionsIter.hasNext()) {
                String permissionId = permissionsIter.next();
                JSONObject permission = permissions.getJSONObject(permissionId);
                String title = permission.getString("title");
                permissionList.add(new PermissionsResult.PermissionItem(title, permissionId));
            }
            result.add(new PermissionsResult.ScopeItem(scopeId, permissionList));
        }
        return result;
    }

    public AccountSuggestResult parseAccountsList(Response response) {
        try {
            JSONObject json = parseJsonBody(response);
            String error = getFirstError(json, "errors");
            if (error != null) {
                throw new MessageNetworkException(error);
            }
            JSONArray accountsJson = json.getJSONArray("accounts");
            List<AccountSuggestResult.SuggestedAccount> suggestedAccounts = new ArrayList<>();
            for (int i = 0; i < accountsJson.length(); i++) {
                JSONObject accountJson = accountsJson.getJSONObject(i);
                // optString gives "" when the phone object exists without "masked_international",
                // while a missing phone object gives null.
                JSONObject phone = accountJson.optJSONObject("phone_number");
                String phoneString = phone != null ? phone.optString("masked_international") : null;
                JSONArray authFlowsJson = accountJson.getJSONArray("allowed_auth_flows");
                List<AccountSuggestResult.AuthFlow> authFlows = new ArrayList<>(authFlowsJson.length());
                for (int j = 0; j < authFlowsJson.length(); j++) {
                    // Each flow string is converted as is; the result of fromString is added
                    // without a null check.
                    authFlows.add(AccountSuggestResult.AuthFlow.fromString(authFlowsJson.getString(j)));
                }
                JSONObject nameObject = accountJson.getJSONObject("display_name");
                JSONObject displayNameObjectSocial = nameObject.optJSONObject("social");
                final PassportAccountUid accountUid;
                // Only accounts whose display name carries a "social" object get a value from
                // SocialConfiguration.fromProviderCode; that object must then have a "provider"
                // key.
                if (displayNameObjectSocial == null) {
                    accountUid = null;
                } else {
                    accountUid = SocialConfiguration.fromProviderCode(
                            displayNameObjectSocial.getString("provider"));
                }
                AccountSuggestResult.SuggestedAccount suggestedAccount =
                        new AccountSuggestResult.SuggestedAccount(
                                accountJson.getString("uid"),
                                accountJson.getString("login"),
                                accountJson.getString("avatar_url"),
                                nameObject.getString("name"),
                                phoneString,
                                authFlows,
                                accountJson.getInt("primary_alias_type"),
                                accountUid,
                                accountJson.has("has_plus") && accountJson.getBoolean("has_plus")
                        );
                suggestedAccounts.add(suggestedAccount);
            }
            JSONArray regFlowsJson = json.getJSONArray("allowed_registration_flows");
            List<AccountSuggestResult.SuggestionType> regFlows = new ArrayList<>(regFlowsJson.length());
            for (int i = 0; i < regFlowsJson.length(); i++) {
                regFlows.add(AccountSuggestResult.SuggestionType.fromString(regFlowsJson.getString(i)));
            }
            return new AccountSuggestResult(suggestedAccounts, regFlows);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public JwtToken parseRawJwt(Response response) {
        try {
            String jwt = readBody(response);
            // When response.isSuccessful() is false, a 401 becomes InvalidTokenException. On success the raw
            // body is the token, and its expiry is 0.
            if (!response.isSuccessful()) {
                if (getStatusCode(response) == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    throw new InvalidTokenException();
                } else {
                    throw new MessageNetworkException(jwt);
                }
            }
            return new JwtToken(jwt, 0);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads and closes the response through readBody and requires the body to be a JSON object; a
     * JSON array or plain text throws JSONException.
     */
    public static JSONObject parseJsonBody(Response response) {
        try {
            return new JSONObject(readBody(response));
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Only the errors array is checked; no status key is required, so a reply without errors
     * passes whatever its other content.
     */
    public static void checkNoErrors(Response response) {
        JSONObject json = parseJsonBody(response);
        String error = getFirstError(json, "errors");
        if(error != null) {
            throwIfOauthInvalid(error);
            throwApiError(error);
        }
    }

    /**
     * A missing key, or a value that is not an array, gives null. Otherwise the text of the first
     * entry is formatted by getErrorText.
     */
    public static String getFirstError(JSONObject jsonObj, String errorsField) {
        final JSONArray errs = jsonObj.optJSONArray(errorsField);
        if (errs == null) {
            return null;
        } else {
            return getErrorText(errs, 0);
        }
    }

    public static List<String> getErrorList(JSONObject json, String errorsTag) {
        JSONArray errosJson = json.optJSONArray(errorsTag);
        // A missing array gives null, and so does an empty one further down, so null is the single
        // "no errors" result callers test for.
        if (errosJson == null) {
            return null;
        } else {
            List<String> errosList = new ArrayList<>();
            int len = errosJson.length();
            for (int i = 0; i < len; ++i) {
                String errorText = getErrorText(errosJson, i);
                if (errorText == null) {
                    return null;
                }
                errosList.add(errorText);
            }
            return errosList.size() > 0 ? errosList : null;
        }
    }

    /**
     * An entry that is an object must have "code" and "field". A non-empty field is joined in
     * front, so {"code":"invalid","field":"password"} gives "password.invalid", and an empty field
     * gives just "invalid". Any other entry is returned as its string form.
     */
    public static String getErrorText(JSONArray errorArray, int pos) {
        try {
            JSONObject errorJson = errorArray.optJSONObject(pos);
            if (errorJson == null) {
                return errorArray.optString(pos);
            } else {
                String code = errorJson.getString("code");
                String field = errorJson.getString("field");
                return !TextUtils.isEmpty(field) ? field + "." + code : code;
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The oauth-invalid special case is checked before the generic mapping, so that one code
     * becomes InvalidTokenException instead of MessageNetworkException.
     */
    public static void checkErrorsOfAuth(JSONObject jsonObj) {
        String error = getFirstError(jsonObj, "errors");
        if (error != null) {
            throwIfOauthInvalid(error);
            throwApiError(error);
        }
    }

    /**
     * Differs from checkErrorsOfAuth in its special case: client errors per AuthErrorMapper become
     * ClientErrorException before the generic mapping.
     */
    public static void checkJsonErrors(JSONObject jsonObj) {
        String error = getFirstError(jsonObj, "errors");
        if(error != null) {
            throwIfSpecialError(error);
            throwApiError(error);
        }
    }

    /**
     * Matches the exact code only; field-prefixed variants built by getErrorText do not match.
     */
    public static void throwIfOauthInvalid(String error) {
        if(error.equals("oauth_token.invalid")) {
            throw sneakyThrow(new InvalidTokenException());
        }
    }

    public static void throwIfSpecialError(String error) {
        if(AuthErrorMapper.isClientError(error)) {
            throw sneakyThrow(new ClientErrorException(error));
        }
    }

    /**
     * Never returns normally; callers rely on this to end an error branch without a return.
     */
    public static void throwApiError(String error) {
        throw sneakyThrow(new MessageNetworkException(error));
    }

    /**
     * Like parseJsonBody but for text already read, used where the body string is needed again
     * after parsing.
     */
    public static JSONObject toJson(String json) {
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * The status code comes from response.code().
     */
    public static int getStatusCode(Response response) {
        return response.code();
    }

    /**
     * Subtracts the skew between the server's Date header and the local clock. With interval 60000
     * and a server 3000 ms ahead, the result is 57000; without the header the skew is taken as
     * about zero.
     */
    public static long adjustForServerTime(
            Response serverResponse, long interval) {
        Date serverDate = serverResponse.headers().getDate("Date");
        long serverTime = serverDate != null ? serverDate.getTime() : System.currentTimeMillis();
        return interval - (serverTime - System.currentTimeMillis());
    }

    /**
     * The response is closed once the body has been read or found absent, so it cannot be read
     * again. A null body throws IOException through sneakyThrow instead of returning null.
     */
    public static String readBody(Response response) {
        try {
            final ResponseBody body = response.body();
            String reply = body != null ? body.string() : null;
            response.close();
            if (reply == null) {
                throw new IOException("empty response body");
            }
            return reply;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * The second check in checkJsonErrors only reads the errors again after the first pass has
     * found none.
     */
    public static void checkAllErrors(Response response) {
        JSONObject json = parseJsonBody(response);
        String error = getFirstError(json, "errors");
        if(error != null) {
            throwIfOauthInvalid(error);
            throwApiError(error);
        }
        checkJsonErrors(json);
    }

    /**
     * Maps errors with the oauth special case, then requires "id"; no status check is made.
     */
    public static String parseId(Response response) {
        JSONObject responseJson = parseJsonBody(response);
        checkErrorsOfAuth(responseJson);
        try {
            return responseJson.getString("id");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns the Void null for callers that need a value. Error handling applies the oauth case,
     * then the client-error case, then the generic mapping, before the status must be "ok".
     */
    public Void checkStatusVoid(Response response) {
        try {
            JSONObject jsonObj = parseJsonBody(response);
            String error = getFirstError(jsonObj, "errors");
            if(error != null) {
                throwIfOauthInvalid(error);
                throwIfSpecialError(error);
                throwApiError(error);
            }
            String status = jsonObj.getString("status");
            if(!status.equals("ok")) throw new MessageNetworkException(status);
            return null;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public PollingStatus parsePollStatus(Response response) {
        try {
            JSONObject jsonObj = parseJsonBody(response);
            String error = getFirstError(jsonObj, "errors");
            if (error != null) {
                // This code means there is nothing to poll, so an empty PollingStatus is returned
                // instead of an exception.
                if("action.not_required".equals(error)) {
                    return PollingStatus.empty();
                }
                throwApiError(error);
            }
            String status = jsonObj.getString("status");
            if(!status.equals("ok")) throw new MessageNetworkException(status);
            // Both values are passed as strings, possibly null, for PollingStatus.parse to
            // interpret.
            return PollingStatus.parse(
                    JsonUtils.optNonEmptyString(jsonObj, "poll_interval"),
                    JsonUtils.optNonEmptyString(jsonObj, "expires_in")
            );
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is, while the
        // compiler treats it as unchecked. The RuntimeException return type lets callers write
        // "throw sneakyThrow(e)" so the compiler sees the branch end.
        throw (T) thrown;
    }
}
