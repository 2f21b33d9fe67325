/*
 * Feeds hand-made backend replies to PassportResponseParser and checks which result or exception
 * each one yields. The reply helper wraps a status code and body in an OkHttp Response. The local
 * assertThrows requires the exact exception class, not a subclass. Most tests share a parser built
 * with a null tracker, and the token-error test builds one with an AnalyticsTracker. The cases
 * cover priority among login errors, captcha versus TOTP state in challenges, send-code results,
 * token-check linkage, raw JWT replies, payment arguments on token errors, and the fields read at
 * the start of sign-in.
 */
package com.yandex.passport.internal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.yandex.metrica.YandexMetricaInternal;
import com.yandex.passport.api.AccountType;
import com.yandex.passport.api.AuthMethod;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.analytics.AnalyticsTracker;
import com.yandex.passport.internal.Linkage;
import com.yandex.passport.internal.network.exception.ClientErrorException;
import com.yandex.passport.internal.network.exception.CodedApiException;
import com.yandex.passport.internal.network.exception.InvalidTokenException;
import com.yandex.passport.internal.network.exception.PartitionNotMatchedException;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.network.exception.ServerErrorException;
import com.yandex.passport.internal.network.response.AccessStatus;
import com.yandex.passport.internal.network.response.AuthResponse;
import com.yandex.passport.internal.network.response.PhoneConfirmationResult;
import com.yandex.passport.internal.network.response.UserInfoResponse;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules by which the backend's replies become results or the code's exceptions.
 */
@RunWith(RobolectricTestRunner.class)
public class PassportResponseParserTest {

    /**
     * Its tracker argument is null; the token-error test builds its own parser with a tracker.
     */
    private final PassportResponseParser parser = new PassportResponseParser(null, new Clock());

    /**
     * Response.Builder needs a request, protocol, code and message before build, so fixed ones are
     * set here; the body is served as application/json.
     */
    private static Response reply(int code, String body) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://127.0.0.1/").build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("")
                .body(ResponseBody.create(body, MediaType.get("application/json")))
                .build();
    }

    /**
     * Compares classes with equals rather than instanceof, so a subclass of the expected type
     * fails. fail sits after the try so that its AssertionError is not caught by the catch of
     * Throwable.
     */
    private static void assertThrows(Class<? extends Throwable> type, Runnable call) {
        try {
            call.run();
        } catch (Throwable t) {
            assertEquals(type, t.getClass());
            return;
        }
        fail("expected " + type.getSimpleName());
    }

    @Test
    public void loginErrorsAreMatchedByPriorityAnywhereInTheList() throws Exception {
        // action.impossible comes first in the list, yet partition.not_matched, which comes last,
        // decides the exception. With it removed, dc_token.invalid gives InvalidTokenException.
        String reply = "{\"status\":\"error\",\"errors\":[\"action.impossible\",\"dc_token.invalid\",\"partition.not_matched\"]}";
        try {
            parser.parseLoginResponse(reply, "client");
            fail();
        } catch (PartitionNotMatchedException expected) {
        }
        try {
            parser.parseLoginResponse("{\"status\":\"error\",\"errors\":[\"action.impossible\",\"dc_token.invalid\"]}", "client");
            fail();
        } catch (InvalidTokenException expected) {
        }
        AuthResponse ok = parser.parseLoginResponse(
                "{\"status\":\"ok\",\"x_token\":\"xt\",\"access_token\":\"\",\"uid\":7,\"display_name\":\"A\","
                        + "\"normalized_display_login\":\"a\",\"primary_alias_type\":1,\"avatar_url\":\"\",\"is_avatar_empty\":true,"
                        + "\"has_password\":true,\"display_login\":\"a\",\"partitions\":[\"default\"]}", "client");
        assertEquals("xt", ok.masterToken.getValue());
        // An empty access token gives no client token.
        assertNull(ok.clientToken);
    }

    @Test
    public void challengeCaptchaWinsOverTotpState() {
        // captcha.required makes this a ServerErrorException even though the state is rfc_totp.
        // Without it, rfc_otp.invalid alone gives CodedApiException.
        assertThrows(ServerErrorException.class, () -> parser.parseChallengeResponse(
                reply(200, "{\"status\":\"error\",\"state\":\"rfc_totp\",\"errors\":[\"rfc_otp.invalid\",\"captcha.required\"]}"),
                "otp", "client"));
        assertThrows(CodedApiException.class, () -> parser.parseChallengeResponse(
                reply(200, "{\"status\":\"error\",\"state\":\"rfc_totp\",\"errors\":[\"rfc_otp.invalid\"]}"),
                "otp", "client"));
    }

    @Test
    public void sendCodeTreatsConfirmedPhoneAsSuccessAndClientErrorsAsClientErrors() {
        // An error status whose only error is phone.confirmed counts as Confirmed, while
        // client.not_found throws ClientErrorException.
        assertTrue(PassportResponseParser.parseSendCodeResponse(
                reply(200, "{\"status\":\"error\",\"errors\":[\"phone.confirmed\"]}")) instanceof PhoneConfirmationResult.Confirmed);
        assertThrows(ClientErrorException.class, () -> PassportResponseParser.parseSendCodeResponse(
                reply(200, "{\"status\":\"error\",\"errors\":[\"client.not_found\"]}")));
        // deny_resend_until 30 comes back as 30000, multiplied by 1000. With no code length in the
        // reply, codeLength is -1.
        PhoneConfirmationResult.CodeSent sent = (PhoneConfirmationResult.CodeSent) PassportResponseParser.parseSendCodeResponse(
                reply(200, "{\"status\":\"ok\",\"deny_resend_until\":30}"));
        assertEquals(30000L, sent.denyResendUntil);
        assertEquals(-1, sent.codeLength);
    }

    @Test
    public void boundAccountIsLinkedWhateverIsPossibleSays() {
        // is_account_bound true gives LINKED even though is_possible is false, and no offer delays
        // are parsed.
        Linkage linkage = parser.parseYandexTokenCheck(reply(200, "{\"is_account_bound\":true,\"is_possible\":false}"));
        assertEquals(AccessStatus.LINKED, linkage.accessStatus);
        assertEquals(0, linkage.offerDelays.size());
        assertThrows(InvalidTokenException.class, () -> parser.parseYandexTokenCheck(
                reply(200, "{\"errors\":[\"yandex_token.invalid\"]}")));
    }

    @Test
    public void rawJwtOfAFailedReplyIsAnError() {
        // A 401 status throws InvalidTokenException whatever the body holds; a 200 body is taken
        // as the raw JWT text.
        assertThrows(InvalidTokenException.class, () -> parser.parseRawJwt(reply(401, "expired")));
        assertEquals("jwt", parser.parseRawJwt(reply(200, "jwt")).getValue());
    }

    @Test
    public void tokenErrorsGiveInvalidTokenOrPaymentArguments() {
        PassportResponseParser tracked = new PassportResponseParser(
                new AnalyticsTracker(YandexMetricaInternal.getReporter(RuntimeEnvironment.getApplication(), "test")), new Clock());
        // invalid_grant maps to InvalidTokenException.
        assertThrows(InvalidTokenException.class, () -> tracked.parseTokenResult(
                reply(200, "{\"errors\":[\"invalid_grant\"]}")));
        // payment_auth.required throws PaymentAuthRequiredException carrying the context id from
        // the reply. If any other Exception arrives, the cast fails with a ClassCastException, and
        // fail's AssertionError is not caught by this catch.
        try {
            tracked.parseTokenResult(reply(200, "{\"errors\":[\"payment_auth.required\"],"
                    + "\"payment_auth_url\":\"https://pay.test/\",\"payment_auth_context_id\":\"ctx\"}"));
            fail();
        } catch (Exception e) {
            assertEquals("ctx", ((PaymentAuthRequiredException) e).getArguments().getPaymentAuthContextId());
        }
    }

    @Test
    public void startOfSignInGivesTrackMethodsAndMaskedContacts() {
        // carrier_pigeon is not a known method and is dropped, leaving PASSWORD and MAGIC_LINK in
        // reply order. phoneNumber comes from phone_number.international and securePhoneNumber
        // from secure_phone_number.masked_international.
        UserInfoResponse start = parser.parseAuthMethods(reply(200, "{\"track_id\":\"t1\",\"can_authorize\":true,"
                + "\"auth_methods\":[\"password\",\"carrier_pigeon\",\"magic_link\"],\"masked_login\":\"us***r\","
                + "\"magic_link_email\":\"u***@mail.test\",\"phone_number\":{\"international\":\"+7 900 000-00-00\"},"
                + "\"secure_phone_number\":{\"masked_international\":\"+7 900 ***-**-00\"},\"primary_alias_type\":5}"));
        assertTrue(start.canAuthorize);
        assertEquals("t1", start.trackId);
        assertEquals(Arrays.asList(AuthMethod.PASSWORD, AuthMethod.MAGIC_LINK), start.authMethods);
        assertEquals("us***r", start.maskedLogin);
        assertEquals("u***@mail.test", start.magicLinkEmail);
        assertEquals("+7 900 000-00-00", start.phoneNumber);
        assertEquals("+7 900 ***-**-00", start.securePhoneNumber);
        // In this reply, primary_alias_type 5 yields AccountType.LITE.
        assertEquals(AccountType.LITE, start.accountType);
        // With no errors key in the reply, errors stays null rather than becoming an empty list.
        assertNull(start.errors);
    }
}
