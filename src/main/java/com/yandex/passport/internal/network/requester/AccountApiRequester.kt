/*
 * Builds `okhttp3` `Request` objects for the account backend without sending them. Each create
 * method passes a builder lambda to one of three helpers: `sendFormRequest`, `sendRequest` or
 * `sendMultipartRequest`. The lambda sets the path, headers and parameters. Each helper first
 * calls `createNetworkClient` to resolve the backend base URL for `environment`. It then wraps
 * that URL in a `FormRequest`, `RequestBuilder` or `MultipartRequest`, runs the lambda on it and
 * returns `build()`. The only state is the two constructor values, so requests can be built in any
 * order and each one is independent. Most authenticated calls carry the master token in the
 * `Ya-Consumer-Authorization` header as "OAuth <token>"; a few put a token into a body field
 * instead.
 */
package com.yandex.passport.internal.network.requester

import okhttp3.Request
import com.yandex.passport.common.network.FormRequest
import com.yandex.passport.common.network.MultipartRequest
import com.yandex.passport.common.network.NetworkClient
import com.yandex.passport.common.network.RequestBuilder
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.ConfirmMethod
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing

/**
 * Keeps only the environment and the URL provider. Both are read again by `createNetworkClient`
 * for every request, so each `Request` gets whatever backend URL `getBackendUrl` returns at the
 * moment it is built.
 */
class AccountApiRequester(val environment: Environment, val baseUrlDispatcher: BaseUrlProvider) {

    /**
     * Exchanges an authorization code for a master token on the shared `1/token` endpoint, chosen
     * by `grant_type` `authorization_code`. `codeVerifier` is nullable and is handed to
     * `parameter` as is, with no check here.
     */
    fun createMasterTokenByCodeRequest(
        masterClientId: String,
        masterClientSecret: String,
        codeValue: String,
        codeVerifier: String?,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/token")
            parameters(analyticalData)
            parameter("grant_type", "authorization_code")
            parameter("client_id", masterClientId)
            parameter("client_secret", masterClientSecret)
            parameter("code", codeValue)
            parameter("code_verifier", codeVerifier)
        }
    }

    /**
     * The session cookies and their host travel as the `Ya-Client-Cookie` and `Ya-Client-Host`
     * headers, not as form fields. `grant_type` `sessionid` selects this exchange on `1/token`,
     * and `trackId` may be null.
     */
    fun createMasterTokenByCookiesRequest(
        masterClientId: String,
        masterClientSecret: String,
        trackId: String?,
        cookieProvider: String,
        cookies: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/token")
            header("Ya-Client-Host", cookieProvider)
            header("Ya-Client-Cookie", cookies)
            parameters(analyticalData)
            parameter("grant_type", "sessionid")
            parameter("client_id", masterClientId)
            parameter("client_secret", masterClientSecret)
            parameter("track_id", trackId)
        }
    }

    /**
     * Sends the device code under the key "code", the same key the authorization-code grant uses.
     * Only `grant_type` `device_code` tells the two exchanges apart on `1/token`.
     */
    fun createMasterTokenByDeviceCodeRequest(
        masterClientId: String,
        masterClientSecret: String,
        deviceCode: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/token")
            parameters(analyticalData)
            parameter("grant_type", "device_code")
            parameter("client_id", masterClientId)
            parameter("client_secret", masterClientSecret)
            parameter("code", deviceCode)
        }
    }

    /**
     * Posts to its own mail-password bundle path with no `grant_type`, unlike the `1/token`
     * grants. Email and password are plain form fields, and `analyticalData` is added last.
     */
    fun createMasterTokenByMailPasswordRequest(
        masterClientId: String,
        masterClientSecret: String,
        email: String,
        password: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/mobile/auth/mail_password/")
            parameter("client_id", masterClientId)
            parameter("client_secret", masterClientSecret)
            parameter("password", password)
            parameter("email", email)
            parameters(analyticalData)
        }
    }

    /**
     * The IMAP settings are required, while the SMTP login, password, host and port are nullable.
     * Both ssl flags are turned into text with `toString`: imapSsl = true and smtpSsl = false give
     * `imap_ssl`=true and `smtp_ssl`=false. Ports are strings and are sent unchanged.
     */
    fun createMasterTokenByMailImapRequest(
        masterClientId: String,
        masterClientSecret: String,
        analyticalData: Map<String, String>,
        email: String,
        imapLogin: String,
        imapPassword: String,
        imapHost: String,
        imapPort: String,
        imapSsl: Boolean,
        smtpLogin: String?,
        smtpPassword: String?,
        smtpHost: String?,
        smtpPort: String?,
        smtpSsl: Boolean
    ): Request {
        return sendFormRequest {
            post("1/bundle/mobile/auth/mail_imap/")
            parameter("client_id", masterClientId)
            parameter("client_secret", masterClientSecret)
            parameters(analyticalData)
            parameter("imap_login", imapLogin)
            parameter("imap_password", imapPassword)
            parameter("imap_host", imapHost)
            parameter("imap_port", imapPort)
            parameter("imap_ssl", imapSsl.toString())
            parameter("smtp_login", smtpLogin)
            parameter("smtp_password", smtpPassword)
            parameter("smtp_host", smtpHost)
            parameter("smtp_port", smtpPort)
            parameter("smtp_ssl", smtpSsl.toString())
            parameter("email", email)
        }
    }

    /**
     * Uses `grant_type` `passport_token` with `task_id`, so the social task id, not a code or
     * token, is what `1/token` exchanges here.
     */
    fun createMasterTokenBySocialTaskRequest(
        masterClientId: String,
        masterClientSecret: String,
        socialTaskId: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/token")
            parameter("client_id", masterClientId)
            parameter("client_secret", masterClientSecret)
            parameter("grant_type", "passport_token")
            parameter("task_id", socialTaskId)
            parameters(analyticalData)
        }
    }

    /**
     * Sends a provider's token, the provider name and the application id to the social_token
     * bundle. Here `scopes` is one nullable string rather than a list, so joining scopes is the
     * caller's job; compare `createAuthorizeRequest`, which joins a list itself.
     */
    fun createMasterTokenBySocialTokenRequest(
        masterClientId: String,
        masterClientSecret: String,
        token: String,
        applicationId: String,
        provider: String,
        scopes: String?,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/mobile/auth/social_token/")
            parameter("client_id", masterClientId)
            parameter("client_secret", masterClientSecret)
            parameter("token", token)
            parameter("provider", provider)
            parameter("application", applicationId)
            parameter("scope", scopes)
            parameters(analyticalData)
        }
    }

    /**
     * Uses the same `grant_type` `x-token` as `createClientTokenRequest`, but sends `track_id`
     * where that one sends `access_token`. That key is the only thing separating the two forms.
     */
    fun createMasterTokenByTrackIdRequest(
        masterClientId: String,
        masterClientSecret: String,
        trackId: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/token")
            parameters(analyticalData)
            parameter("grant_type", "x-token")
            parameter("client_id", masterClientId)
            parameter("client_secret", masterClientSecret)
            parameter("track_id", trackId)
        }
    }

    /**
     * Authorized by the master token header. The language goes under "language", whereas the phone
     * confirmation and binding calls use `display_language`.
     */
    fun createSendSecretRequest(
        masterTokenValue: String,
        trackId: String,
        language: String,
        secret: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/account/secret/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameters(analyticalData)
            parameter("track_id", trackId)
            parameter("language", language)
            parameter("secret", secret)
        }
    }

    /**
     * The body holds only `track_id` plus analytics; the account is identified solely by the
     * master token header.
     */
    fun createTrackAuthorizationRequest(
        masterTokenValue: String,
        trackId: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/auth/track/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameters(analyticalData)
            parameter("track_id", trackId)
        }
    }

    /**
     * Four completion commits send the same header, `track_id`, `language`, password and names:
     * this one, `createCompleteSocialRegistrationRequest`, `createCompleteLiteRegistrationRequest`
     * and `createCompleteRegistrationWithPasswordRequest`. Only the path differs, and the password
     * variant also drops login. Names are sent as `firstname` and `lastname` with no underscore,
     * matching every other name-carrying call here.
     */
    fun createCompleteRegistrationRequest(
        masterTokenValue: String,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ): Request {
        return sendFormRequest {
            post("1/bundle/complete/commit/")
            parameter("language", language)
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("track_id", trackId)
            parameter("login", login)
            parameter("password", password)
            parameter("firstname", firstName)
            parameter("lastname", lastName)
        }
    }

    /**
     * Full registration inside a track, where login and password are both required. The mailing
     * choice is sent as `UnsubscribeMailing.toString()`, so the value on the wire is whatever that
     * type's `toString` produces.
     */
    fun createRegisterPortalAccountRequest(
        trackId: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String,
        unsubscribeMailing: UnsubscribeMailing,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/account/register/")
            parameters(analyticalData)
            parameter("track_id", trackId)
            parameter("login", login)
            parameter("password", password)
            parameter("firstname", firstName)
            parameter("lastname", lastName)
            parameter("unsubscribe_from_maillists", unsubscribeMailing.toString())
        }
    }

    /**
     * Sends no login at all, and password and names are nullable. This is the lightest of the
     * register calls that still sends a password field.
     */
    fun createRegisterLiteAccountRequest(
        trackId: String,
        password: String?,
        firstName: String?,
        lastName: String?,
        unsubscribeMailing: UnsubscribeMailing,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/account/register/lite/")
            parameters(analyticalData)
            parameter("track_id", trackId)
            parameter("password", password)
            parameter("firstname", firstName)
            parameter("lastname", lastName)
            parameter("unsubscribe_from_maillists", unsubscribeMailing.toString())
        }
    }

    /**
     * Sends neither login nor password: only `track_id`, the names and the mailing flag go with
     * the analytics.
     */
    fun createRegisterByPhoneRequest(
        trackId: String,
        firstName: String,
        lastName: String,
        unsubscribeMailing: UnsubscribeMailing,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/account/register/by_phone/")
            parameters(analyticalData)
            parameter("track_id", trackId)
            parameter("firstname", firstName)
            parameter("lastname", lastName)
            parameter("unsubscribe_from_maillists", unsubscribeMailing.toString())
        }
    }

    /**
     * Takes only `track_id`, with no token header and no analytics.
     */
    fun createTrackInfoRequest(trackId: String): Request {
        return sendFormRequest {
            post("1/track/info/")
            parameter("track_id", trackId)
        }
    }

    /**
     * Links the master token, passed in the header, to the given track.
     */
    fun createMasterTokenTrackRequest(masterTokenValue: String, trackId: String): Request {
        return sendFormRequest {
            post("1/track/master_token/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("track_id", trackId)
        }
    }

    /**
     * Sends the track and the return path. No token header is set, so the track alone identifies
     * the flow.
     */
    fun createAuthUrlRequest(trackId: String, retpath: String): Request {
        return sendFormRequest {
            post("1/bundle/auth/url/")
            parameter("track_id", trackId)
            parameter("retpath", retpath)
        }
    }

    /**
     * Same body as `createTrackInfoRequest`; only the path differs.
     */
    fun createTrackStateRequest(trackId: String): Request {
        return sendFormRequest {
            post("1/track/state/")
            parameter("track_id", trackId)
        }
    }

    /**
     * `authBySms` chooses the path: true posts to by_sms/submit and false to by_call/submit. The
     * fields are identical either way, including `confirm_method` from `ConfirmMethod.toString()`,
     * so the path and `confirm_method` are chosen independently of each other. `phoneNumber` and
     * `country` may be null.
     */
    fun createPhoneConfirmationStartRequest(
        trackId: String,
        phoneNumber: String?,
        language: String,
        country: String?,
        packageName: String,
        confirmMethod: ConfirmMethod,
        authBySms: Boolean
    ): Request {
        return sendFormRequest {
            post(if (authBySms) "1/bundle/phone/confirm/by_sms/submit/" else "1/bundle/phone/confirm/by_call/submit/")
            parameter("track_id", trackId)
            parameter("phone_number", phoneNumber)
            parameter("display_language", language)
            parameter("country", country)
            parameter("application_package_name", packageName)
            parameter("confirm_method", confirmMethod.toString())
        }
    }

    /**
     * The flag maps to paths the same way as in `createPhoneConfirmationStartRequest`: true gives
     * by_sms/finish and false gives by_call/finish. The code entered by the user goes under
     * "code".
     */
    fun createPhoneConfirmationFinishRequest(trackId: String, code: String, authBySms: Boolean): Request {
        return sendFormRequest {
            post(if (authBySms) "1/bundle/phone/confirm/by_sms/finish/" else "1/bundle/phone/confirm/by_call/finish/")
            parameter("track_id", trackId)
            parameter("code", code)
        }
    }

    /**
     * commit_password variant of the completion commits: the same fields as
     * `createCompleteRegistrationRequest`, minus login.
     */
    fun createCompleteRegistrationWithPasswordRequest(
        masterTokenValue: String,
        trackId: String,
        language: String,
        password: String,
        firstName: String,
        lastName: String
    ): Request {
        return sendFormRequest {
            post("1/bundle/complete/commit_password/")
            parameter("language", language)
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("track_id", trackId)
            parameter("password", password)
            parameter("firstname", firstName)
            parameter("lastname", lastName)
        }
    }

    /**
     * commit_social variant of the completion commits, with the same fields as
     * `createCompleteRegistrationRequest`.
     */
    fun createCompleteSocialRegistrationRequest(
        masterTokenValue: String,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ): Request {
        return sendFormRequest {
            post("1/bundle/complete/commit_social/")
            parameter("language", language)
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("track_id", trackId)
            parameter("login", login)
            parameter("password", password)
            parameter("firstname", firstName)
            parameter("lastname", lastName)
        }
    }

    /**
     * The only fields are "language" and the token header; no track is involved.
     */
    fun createAccountStatusRequest(masterTokenValue: String, language: String): Request {
        return sendFormRequest {
            post("1/bundle/complete/status/")
            parameter("language", language)
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        }
    }

    /**
     * `createCommitDeviceCodeRequest` sends identical header and fields to device/commit. Submit
     * and commit therefore differ only by path, and the same `userCode` and `clientId` are
     * expected in both.
     */
    fun createSubmitDeviceCodeRequest(
        masterTokenValue: String,
        userCode: String,
        clientId: String,
        language: String
    ): Request {
        return sendFormRequest {
            post("1/bundle/device/submit/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("user_code", userCode)
            parameter("client_id", clientId)
            parameter("language", language)
        }
    }

    /**
     * The push token is sent as `push_token` and `amVersion` as `am_version`, next to analytics
     * and the token header.
     */
    fun createPushSubscribeRequest(
        masterTokenValue: String,
        gcmPushToken: String,
        analyticalData: Map<String, String>,
        amVersion: String
    ): Request {
        return sendFormRequest {
            post("1/bundle/push/subscribe/")
            parameters(analyticalData)
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("push_token", gcmPushToken)
            parameter("am_version", amVersion)
        }
    }

    /**
     * Built with `sendRequest` and `get`, so language and the nullable `trackId` go through
     * `RequestBuilder.parameter` rather than a form body.
     */
    fun createLanguageForTrackRequest(trackId: String?, language: String): Request {
        return sendRequest {
            get("1/suggest/language/")
            parameter("language", language)
            parameter("track_id", trackId)
        }
    }

    /**
     * Pairs a `request_id` with the WebView return path, authorized by the master token header.
     */
    fun createRequestIdAuthorizationRequest(
        masterTokenValue: String,
        requestId: String,
        webViewRetpath: String
    ): Request {
        return sendFormRequest {
            post("1/bundle/auth/request_id/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("request_id", requestId)
            parameter("retpath", webViewRetpath)
        }
    }

    /**
     * Derives a client token from a master token using `grant_type` `x-token`. The master token
     * goes in the body as `access_token`, not in the header. `clientId` and `clientSecret` are
     * sent directly as `client_id` and `client_secret`.
     */
    fun createClientTokenRequest(
        clientId: String,
        clientSecret: String,
        masterTokenValue: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/token")
            parameters(analyticalData)
            parameter("grant_type", "x-token")
            parameter("client_id", clientId)
            parameter("client_secret", clientSecret)
            parameter("access_token", masterTokenValue)
        }
    }

    /**
     * The identifier key depends on `isPhoneNumber`: true sends it as `phone_number`, false as
     * login. The master credentials go as `x_token_client_id` and `x_token_client_secret`, while
     * the optional `clientId` and `clientSecret` fill `client_id` and `client_secret`.
     * `forceRegister` becomes "true" or "false", and `previewsTrackId` is sent as
     * `previous_track_id`.
     */
    fun createStartAuthorizationRequest(
        masterClientId: String,
        masterClientSecret: String,
        clientId: String?,
        clientSecret: String?,
        identifier: String,
        forceRegister: Boolean,
        isPhoneNumber: Boolean,
        analyticalData: Map<String, String>,
        language: String,
        paymentAuthRetpath: String,
        previewsTrackId: String?
    ): Request {
        return sendFormRequest {
            post("1/bundle/mobile/start/")
            parameter(if (isPhoneNumber) "phone_number" else "login", identifier)
            parameter("force_register", forceRegister.toString())
            parameter("x_token_client_id", masterClientId)
            parameter("x_token_client_secret", masterClientSecret)
            parameter("client_id", clientId)
            parameter("client_secret", clientSecret)
            parameter("display_language", language)
            parameter("payment_auth_retpath", paymentAuthRetpath)
            parameter("previous_track_id", previewsTrackId)
            parameters(analyticalData)
        }
    }

    /**
     * `track_type` is required and scenario is nullable. `createTrackWithUidRequest` posts to the
     * same path but sends the token header instead of a type.
     */
    fun createTrackCreationRequest(type: String, scenario: String?, analyticalData: Map<String, String>): Request {
        return sendFormRequest {
            post("1/track/")
            parameter("track_type", type)
            parameters(analyticalData)
            parameter("scenario", scenario)
        }
    }

    /**
     * `avatarUrl` and `captchaAnswer` may be null, while `passwordSource` is always sent as a
     * string.
     */
    fun createPasswordAuthRequest(
        trackId: String,
        password: String,
        avatarUrl: String?,
        captchaAnswer: String?,
        passwordSource: String
    ): Request {
        return sendFormRequest {
            post("1/bundle/mobile/auth/password/")
            parameter("track_id", trackId)
            parameter("password", password)
            parameter("avatar_url", avatarUrl)
            parameter("captcha_answer", captchaAnswer)
            parameter("password_source", passwordSource)
        }
    }

    /**
     * Sends the master token header with the return URL; the yandexuid cookie value is optional.
     */
    fun createAuthUrlByMasterTokenRequest(
        masterTokenValue: String,
        returnUrl: String,
        yandexuidCookieValue: String?
    ): Request {
        return sendFormRequest {
            post("1/bundle/auth/x_token/prepare/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("retpath", returnUrl)
            parameter("yandexuid", yandexuidCookieValue)
        }
    }

    /**
     * Sends a one-time password for the track; `captchaAnswer` may be null, as in the password
     * call.
     */
    fun createOtpAuthRequest(trackId: String, otp: String, captchaAnswer: String?): Request {
        return sendFormRequest {
            post("1/bundle/mobile/auth/otp/")
            parameter("track_id", trackId)
            parameter("otp", otp)
            parameter("captcha_answer", captchaAnswer)
        }
    }

    /**
     * Revokes by sending the master token in the body as `access_token`. No authorization header
     * and no client credentials are sent.
     */
    fun createRevokeMasterTokenRequest(masterTokenValue: String, analyticalData: Map<String, String>): Request {
        return sendFormRequest {
            post("1/token/revoke/")
            parameter("access_token", masterTokenValue)
            parameters(analyticalData)
        }
    }

    /**
     * Sets names for an explicit uid within a track. `createSetNameRequest` sends the same names
     * with no uid.
     */
    fun createSetNameForUidRequest(uid: String, trackId: String, firstName: String, lastName: String): Request {
        return sendFormRequest {
            post("1/bundle/account/name/")
            parameter("track_id", trackId)
            parameter("uid", uid)
            parameter("firstname", firstName)
            parameter("lastname", lastName)
        }
    }

    /**
     * Looks up an account by uid. The master token header authorizes the lookup, and analytics go
     * along.
     */
    fun createAccountByUidRequest(
        masterTokenValue: String,
        uid: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/account/by_uid/")
            parameters(analyticalData)
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("uid", uid)
        }
    }

    /**
     * Confirms a code within a track, authorized by the master token header.
     */
    fun createConfirmCodeRequest(masterTokenValue: String, trackId: String, code: String): Request {
        return sendFormRequest {
            post("1/bundle/account/code/confirm/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("track_id", trackId)
            parameter("code", code)
        }
    }

    /**
     * Avatar upload is the only multipart request. The raw bytes are attached through `file` under
     * the field name "file", together with the token header.
     */
    fun createUploadAvatarRequest(masterTokenValue: String, avatarBody: ByteArray): Request {
        return sendMultipartRequest {
            post("1/bundle/account/set_avatar")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            file("file", avatarBody)
        }
    }

    /**
     * Every argument here is non-null, including country, which is nullable in
     * `createPhoneConfirmationStartRequest`.
     */
    fun createBindPhoneRequest(
        masterTokenValue: String,
        phoneNumber: String,
        language: String,
        country: String,
        trackId: String,
        packageName: String
    ): Request {
        return sendFormRequest {
            post("1/bundle/account/phone/bind/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("phone_number", phoneNumber)
            parameter("display_language", language)
            parameter("country", country)
            parameter("track_id", trackId)
            parameter("application_package_name", packageName)
        }
    }

    /**
     * Sends only `displayName`, `firstName` and `lastName` from `PersonProfile`, plus `track_id`.
     * Any other profile field is not transmitted.
     */
    fun createUpdateProfileRequest(trackId: String, masterTokenValue: String, profile: PersonProfile): Request {
        return sendFormRequest {
            post("1/bundle/account/person/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("display_name", profile.displayName)
            parameter("firstname", profile.firstName)
            parameter("lastname", profile.lastName)
            parameter("track_id", trackId)
        }
    }

    /**
     * Checks a login inside a track; no token is sent.
     */
    fun createValidateLoginRequest(trackId: String, login: String): Request {
        return sendFormRequest {
            post("1/bundle/validate/login/")
            parameter("track_id", trackId)
            parameter("login", login)
        }
    }

    /**
     * `eTag` goes into the standard HTTP `If-None-Match` header. When it matches the server's
     * current tag, HTTP lets the server answer 304 Not Modified instead of a body. `eTag` may be
     * null.
     */
    fun createUserInfoRequest(
        masterTokenValue: String,
        eTag: String?,
        analyticalData: Map<String, String>
    ): Request {
        return sendRequest {
            get("1/bundle/account/short_info/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            header("If-None-Match", eTag)
            parameters(analyticalData)
        }
    }

    /**
     * Sends client credentials, the WebView return path and an optional payment context id,
     * authorized by the master token header.
     */
    fun createClientAuthUrlRequest(
        masterTokenValue: String,
        clientId: String,
        clientSecret: String,
        webViewRetpath: String,
        paymentAuthContextId: String?,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/auth/oauth/code_for_am/")
            parameters(analyticalData)
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("client_id", clientId)
            parameter("client_secret", clientSecret)
            parameter("retpath", webViewRetpath)
            parameter("payment_auth_context_id", paymentAuthContextId)
        }
    }

    /**
     * Checks a phone number inside a track; no token is sent.
     */
    fun createValidatePhoneNumberRequest(trackId: String, phoneNumber: String): Request {
        return sendFormRequest {
            post("1/bundle/validate/phone_number/")
            parameter("track_id", trackId)
            parameter("phone_number", phoneNumber)
        }
    }

    /**
     * Uses the same cookie and host headers as `createMasterTokenByCookiesRequest`, but posts to a
     * bundle path. It sends no `grant_type`, `track_id` or analytics.
     */
    fun createCookieAuthRequest(
        masterClientId: String,
        masterClientSecret: String,
        cookies: String,
        host: String
    ): Request {
        return sendFormRequest {
            post("1/bundle/auth/cookies/")
            header("Ya-Client-Cookie", cookies)
            header("Ya-Client-Host", host)
            parameter("client_id", masterClientId)
            parameter("client_secret", masterClientSecret)
        }
    }

    // Builds a GET request against the backend of the current environment.
    fun sendRequest(block: RequestBuilder.() -> Unit): Request {
        // A fresh `NetworkClient` is made on every call, and only its `baseUrl` is read. The base
        // URL is therefore resolved anew for each request.
        val networkClient: NetworkClient = createNetworkClient()
        val requestBuilder = RequestBuilder(networkClient.baseUrl)
        // The block runs after the builder exists and before `build()`, so every path, header and
        // parameter it sets ends up in the returned `Request`.
        requestBuilder.block()
        return requestBuilder.build()
    }

    /**
     * Same header and fields as `createSubmitDeviceCodeRequest`, posted to device/commit.
     */
    fun createCommitDeviceCodeRequest(
        masterTokenValue: String,
        userCode: String,
        clientId: String,
        language: String
    ): Request {
        return sendFormRequest {
            post("1/bundle/device/commit/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("user_code", userCode)
            parameter("client_id", clientId)
            parameter("language", language)
        }
    }

    /**
     * Calls `getBackendUrl` each time. For example, building two requests makes two lookups for
     * the same `environment`.
     */
    fun createNetworkClient(): NetworkClient {
        return NetworkClient(baseUrlDispatcher.getBackendUrl(environment))
    }

    /**
     * Takes only `track_id`, like the other track endpoints.
     */
    fun createTrackValidationRequest(trackId: String): Request {
        return sendFormRequest {
            post("1/track/validate/")
            parameter("track_id", trackId)
        }
    }

    // Builds a form POST request against the backend of the current environment.
    fun sendFormRequest(block: FormRequest.() -> Unit): Request {
        // Same steps as `sendRequest`, except the URL is wrapped in a `FormRequest` so the block's
        // parameters become form fields.
        val networkClient: NetworkClient = createNetworkClient()
        val formRequest = FormRequest(networkClient.baseUrl)
        formRequest.block()
        return formRequest.build()
    }

    /**
     * Needs no token: `device_id`, the optional `test_ids` and analytics are added through
     * `RequestBuilder`.
     */
    fun createExperimentsRequest(
        deviceId: String,
        testIds: String?,
        analyticalData: Map<String, String>
    ): Request {
        return sendRequest {
            get("1/experiments/")
            parameter("device_id", deviceId)
            parameter("test_ids", testIds)
            parameters(analyticalData)
        }
    }

    // Builds a multipart POST request against the backend of the current environment.
    fun sendMultipartRequest(block: MultipartRequest.() -> Unit): Request {
        val networkClient: NetworkClient = createNetworkClient()
        // The variable is typed `FormRequest`, so `MultipartRequest` is used here as a
        // `FormRequest` subtype.
        val multipartRequest: FormRequest = MultipartRequest(networkClient.baseUrl)
        (multipartRequest as MultipartRequest).block()
        // The cast on the previous line gives the block its `MultipartRequest` receiver. It cannot
        // fail, since the object was just built as a `MultipartRequest`. `build` is then called on
        // that same object.
        return multipartRequest.build()
    }

    /**
     * The scopes are joined with single spaces: listOf("a", "b") gives "a b", and an empty list
     * gives "". `callerFingerprint`, `callerAppId` and `turboAppRedirectUri` are nullable and are
     * sent as `fingerprint`, `app_id` and `redirect_uri`.
     */
    fun createAuthorizeRequest(
        masterTokenValue: String,
        clientId: String,
        scopes: List<String>,
        language: String,
        responseType: String,
        callerFingerprint: String?,
        callerAppId: String?,
        turboAppRedirectUri: String?,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/oauth/authorize/submit/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("client_id", clientId)
            parameter("language", language)
            parameter("response_type", responseType)
            parameter("fingerprint", callerFingerprint)
            parameter("app_id", callerAppId)
            parameter("scope", scopes.joinToString(" "))
            parameter("redirect_uri", turboAppRedirectUri)
            parameters(analyticalData)
        }
    }

    /**
     * Sends the task id and a `code_challenge` with the master token header.
     */
    fun createSocialTaskCodeRequest(taskId: String, codeChallenge: String, masterTokenValue: String): Request {
        return sendFormRequest {
            post("1/bundle/social/task/code/")
            parameter("task_id", taskId)
            parameter("code_challenge", codeChallenge)
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        }
    }

    /**
     * Built as a `get` with the token header, `client_id` and `redirect_uri`.
     */
    fun createClientRedirectRequest(masterTokenValue: String, clientId: String, redirectUri: String): Request {
        return sendRequest {
            get("1/bundle/oauth/redirect/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("client_id", clientId)
            parameter("redirect_uri", redirectUri)
        }
    }

    /**
     * `clientBound` is sent as "true" or "false", and `deviceName` may be null. No token is
     * needed.
     */
    fun createDeviceCodeRequest(clientId: String, deviceName: String?, clientBound: Boolean): Request {
        return sendFormRequest {
            post("1/device/code/")
            parameter("client_id", clientId)
            parameter("device_name", deviceName)
            parameter("client_bound", clientBound.toString())
        }
    }

    /**
     * The only content is the token header; there are no parameters.
     */
    fun createAccountRequest(masterTokenValue: String): Request {
        return sendRequest {
            get("1/bundle/account/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
        }
    }

    /**
     * Both flags go out as "true" or "false" through `toString`.
     */
    fun createProfileRequest(
        masterTokenValue: String,
        needDisplayNameVariants: Boolean,
        needSocialProfiles: Boolean
    ): Request {
        return sendRequest {
            get("1/bundle/account/person/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("need_display_name_variants", needDisplayNameVariants.toString())
            parameter("need_social_profiles", needSocialProfiles.toString())
        }
    }

    /**
     * Sets names on the track alone, with no uid; compare `createSetNameForUidRequest`.
     */
    fun createSetNameRequest(trackId: String, firstName: String, lastName: String): Request {
        return sendFormRequest {
            post("1/bundle/track/name/")
            parameter("track_id", trackId)
            parameter("firstname", firstName)
            parameter("lastname", lastName)
        }
    }

    /**
     * The parent authorizes through the header, while the child's master token travels in the body
     * as `child_x_token`. `createChildAccountUnlinkRequest` and `createLinkageCheckRequest` use
     * the same split.
     */
    fun createChildAccountLinkRequest(
        parentMasterTokenValue: String,
        childMasterTokenValue: String,
        masterClientId: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/child/link/")
            header("Ya-Consumer-Authorization", "OAuth $parentMasterTokenValue")
            parameters(analyticalData)
            parameter("child_x_token", childMasterTokenValue)
            parameter("client_id", masterClientId)
        }
    }

    /**
     * Same fields as `createChildAccountLinkRequest`; only the path differs.
     */
    fun createChildAccountUnlinkRequest(
        parentMasterTokenValue: String,
        childMasterTokenValue: String,
        masterClientId: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/child/unlink/")
            header("Ya-Consumer-Authorization", "OAuth $parentMasterTokenValue")
            parameters(analyticalData)
            parameter("child_x_token", childMasterTokenValue)
            parameter("client_id", masterClientId)
        }
    }

    /**
     * commit_lite variant of the completion commits, with the same fields as
     * `createCompleteRegistrationRequest`.
     */
    fun createCompleteLiteRegistrationRequest(
        masterTokenValue: String,
        trackId: String,
        language: String,
        login: String,
        password: String,
        firstName: String,
        lastName: String
    ): Request {
        return sendFormRequest {
            post("1/bundle/complete/commit_lite/")
            parameter("language", language)
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameter("track_id", trackId)
            parameter("login", login)
            parameter("password", password)
            parameter("firstname", firstName)
            parameter("lastname", lastName)
        }
    }

    /**
     * Only `track_id` and language are required; login and both names may be null.
     */
    fun createLoginSuggestionRequest(
        trackId: String,
        login: String?,
        language: String,
        firstName: String?,
        lastName: String?
    ): Request {
        return sendFormRequest {
            post("1/suggest/login/")
            parameter("track_id", trackId)
            parameter("login", login)
            parameter("language", language)
            parameter("firstname", firstName)
            parameter("lastname", lastName)
        }
    }

    /**
     * Sends only `track_id`, like `createTrackFinishRequest`; the two differ only by path.
     */
    fun createTrackStartRequest(trackId: String): Request {
        return sendFormRequest {
            post("1/track/start/")
            parameter("track_id", trackId)
        }
    }

    /**
     * Sends only `track_id` to the finish path.
     */
    fun createTrackFinishRequest(trackId: String): Request {
        return sendFormRequest {
            post("1/track/finish/")
            parameter("track_id", trackId)
        }
    }

    // A track created on behalf of the master token's account: the track creation call with the
    // token in the header, so the backend binds the new track to that uid.
    fun createTrackWithUidRequest(masterTokenValue: String, analyticalData: Map<String, String>): Request {
        return sendFormRequest {
            post("1/track/")
            header("Ya-Consumer-Authorization", "OAuth $masterTokenValue")
            parameters(analyticalData)
        }
    }

    // Whether the child account is (or may be) linked to the parent: same split as linking,
    // parent token in the header, child token in the body.
    fun createLinkageCheckRequest(
        parentMasterTokenValue: String,
        childMasterTokenValue: String,
        masterClientId: String,
        analyticalData: Map<String, String>
    ): Request {
        return sendFormRequest {
            post("1/bundle/child/check/")
            header("Ya-Consumer-Authorization", "OAuth $parentMasterTokenValue")
            parameters(analyticalData)
            parameter("child_x_token", childMasterTokenValue)
            parameter("client_id", masterClientId)
        }
    }
}
