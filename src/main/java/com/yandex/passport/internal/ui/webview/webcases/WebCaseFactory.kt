/*
 * Builds the WebCase that drives a WebViewActivity for a given WebCaseType. createWebCase packs
 * the activity, this factory's client chooser, the environment and the extra Bundle into one
 * WebCaseParams, looks up the constructor for the type and applies it. Each type maps to a private
 * singleton function object whose invoke calls the matching case constructor, so each call yields
 * a new case that shares no state with earlier ones.
 */
package com.yandex.passport.internal.ui.webview.webcases

import android.os.Bundle
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.ui.webview.WebViewActivity
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType.*

class WebCaseFactory(private val clientChooser: PassportEnvironmentClients) {

    // The Bundle is not read here; it is passed unchanged inside WebCaseParams to whichever case
    // is chosen.
    fun createWebCase(
        activity: WebViewActivity,
        environment: Environment,
        webCaseType: WebCaseType,
        data: Bundle
    ): WebCase {
        // The constructor is looked up first and then invoked with the params, which take the
        // client chooser from this factory rather than from the caller.
        return getWebCaseConstructor(webCaseType)(WebCaseParams(
                activity,
                clientChooser,
                environment,
                data
                ))
    }

    // The when has no else branch, so every WebCaseType must have an entry here, and a new type
    // without one stops compilation. Returning the function rather than a case lets callers get a
    // constructor without building params.
    fun getWebCaseConstructor(webCaseType: WebCaseType): (WebCaseParams) -> WebCase = when (webCaseType) {
        WEB_RESTORE_PASSWORD -> WebRestorePasswordCaseFactory
        WEB_LOGIN -> WebLoginCaseFactory
        SOCIAL_AUTH -> SocialAuthCaseFactory
        MAIL_OAUTH -> MailOauthCaseFactory
        NATIVE_SOCIAL_AUTH -> NativeSocialAuthCaseFactory
        BIND_SOCIAL_NATIVE -> BindSocialNativeCaseFactory
        BIND_SOCIAL_WEB -> BindSocialWebCaseFactory
        WEB_SHOW_AUTH_CODE -> WebShowAuthCodeCaseFactory
        WEB_EXTERNAL_ACTION -> WebExternalActionCaseFactory
        VIEW_LEGAL -> ViewLegalCaseFactory
        CHANGE_PASSWORD -> ChangePasswordCaseFactory
        AUTH_ON_TV -> AuthOnTvCaseFactory
        PAYMENT_AUTH -> PaymentAuthCaseFactory
    }

    // Each object below is a stateless singleton that implements the function type, so a lookup
    // for the same type returns the same instance.
    private object ViewLegalCaseFactory : (WebCaseParams) -> LegalUrlType {
        override fun invoke(params: WebCaseParams) = LegalUrlType(params)
    }

    private object ChangePasswordCaseFactory : (WebCaseParams) -> ChangePasswordCase {
        override fun invoke(params: WebCaseParams) = ChangePasswordCase(params)
    }

    private object AuthOnTvCaseFactory : (WebCaseParams) -> AuthOnTvCase {
        override fun invoke(params: WebCaseParams) = AuthOnTvCase(params)
    }

    // Payment auth has no dedicated class and is served by the generic UrlWebCase.
    private object PaymentAuthCaseFactory : (WebCaseParams) -> UrlWebCase {
        override fun invoke(params: WebCaseParams) = UrlWebCase(params)
    }

    private object WebRestorePasswordCaseFactory : (WebCaseParams) -> RestorePasswordWebCase {
        override fun invoke(params: WebCaseParams) = RestorePasswordWebCase(params)
    }

    private object WebLoginCaseFactory : (WebCaseParams) -> WebLoginCase {
        override fun invoke(params: WebCaseParams) = WebLoginCase(params)
    }

    private object SocialAuthCaseFactory : (WebCaseParams) -> SocialAuthCase {
        override fun invoke(params: WebCaseParams) = SocialAuthCase(params)
    }

    private object MailOauthCaseFactory : (WebCaseParams) -> MailOauthCase {
        override fun invoke(params: WebCaseParams) = MailOauthCase(params)
    }

    private object NativeSocialAuthCaseFactory : (WebCaseParams) -> NativeSocialAuthCase {
        override fun invoke(params: WebCaseParams) = NativeSocialAuthCase(params)
    }

    private object BindSocialNativeCaseFactory : (WebCaseParams) -> BindSocialNativeCase {
        override fun invoke(params: WebCaseParams) = BindSocialNativeCase(params)
    }

    private object BindSocialWebCaseFactory : (WebCaseParams) -> BindSocialWebCase {
        override fun invoke(params: WebCaseParams) = BindSocialWebCase(params)
    }

    private object WebShowAuthCodeCaseFactory : (WebCaseParams) -> ShowAuthCodeWebCase {
        override fun invoke(params: WebCaseParams) = ShowAuthCodeWebCase(params)
    }

    private object WebExternalActionCaseFactory : (WebCaseParams) -> WebExternalActionCase {
        override fun invoke(params: WebCaseParams) = WebExternalActionCase(params)
    }
}
