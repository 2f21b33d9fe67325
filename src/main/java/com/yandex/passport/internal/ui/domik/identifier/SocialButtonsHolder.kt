/*
 * Sets up the identifier screen's social buttons. In the constructor, each of six networks has its
 * button either hidden, when its hide flag resolves to true, or given a click that passes that
 * network's SocialConfiguration to the selection listener. The "more" button is always hidden, and
 * the phone button is wired only when the login filter includes phonish accounts. Listeners are
 * read at click time, so they may be set after construction; a click before that does nothing. The
 * companion's numbered functions return the configurations in the same network order as the
 * bindings.
 */
package com.yandex.passport.internal.ui.domik.identifier

import android.view.View
import com.yandex.passport.api.AccountType
import com.yandex.passport.api.PassportAccountUid
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.flags.FeatureFlags
import com.yandex.passport.internal.flags.Flag
import com.yandex.passport.internal.flags.FlagResolverChain
import com.yandex.passport.internal.properties.LoginProperties

/**
 * The identifier screen's social buttons: one per network (VK, Facebook, Google, Odnoklassniki,
 * Mail.ru, Twitter, in the layout's order), each hidden when its hide flag is on; a click hands
 * the network's sign-in configuration to [setOnSocialConfigurationSelected]'s listener. The
 * phone button (shown when the run takes phonish accounts) goes to [setOnPhoneClick]'s listener.
 */
internal class SocialButtonsHolder(
    private val ui: IdentifierView,
    private val loginProperties: LoginProperties,
    private val flagRepository: FlagResolverChain,
) {
    /**
     * Null until setOnSocialConfigurationSelected is called; clicks before then are dropped.
     */
    private var onSocialConfigurationSelected: ((SocialConfiguration) -> Unit)? = null
    /**
     * Null until setOnPhoneClick is called; a phone click before then is dropped.
     */
    private var onPhoneClick: ((View) -> Unit)? = null

    init {
        val buttons = ui.socialButtons
        bind(buttons.vkButton, PassportAccountUid.SOCIAL_VKONTAKTE, FeatureFlags.SocialButtonFlags.hideVkSocialButton)
        bind(buttons.fbButton, PassportAccountUid.SOCIAL_FACEBOOK, FeatureFlags.SocialButtonFlags.hideFacebookSocialButton)
        bind(buttons.ggButton, PassportAccountUid.SOCIAL_GOOGLE, FeatureFlags.SocialButtonFlags.hideGoogleSocialButton)
        bind(buttons.okButton, PassportAccountUid.SOCIAL_ODNOKLASSNIKI, FeatureFlags.SocialButtonFlags.hideOkSocialButton)
        bind(buttons.mrButton, PassportAccountUid.SOCIAL_MAILRU, FeatureFlags.SocialButtonFlags.hideMailruSocialButton)
        bind(buttons.twButton, PassportAccountUid.SOCIAL_TWITTER, FeatureFlags.SocialButtonFlags.hideTwitterSocialButton)
        // The "more" button is hidden whatever the flags say.
        buttons.moreButton.visibility = View.GONE
        if (loginProperties.filter.includes(AccountType.PHONISH)) {
            // The listener is looked up at click time, so a later setOnPhoneClick still takes
            // effect.
            buttons.phoneButton.setOnClickListener { v -> onPhoneClick?.invoke(v) }
        } else {
            // Without phonish accounts in the filter, the phone button is hidden and gets no
            // click.
            buttons.phoneButton.visibility = View.GONE
        }
    }

    fun setOnSocialConfigurationSelected(listener: (SocialConfiguration) -> Unit) {
        onSocialConfigurationSelected = listener
    }

    fun setOnPhoneClick(listener: (View) -> Unit) {
        onPhoneClick = listener
    }

    /**
     * Each network's visibility depends only on its own hide flag.
     */
    private fun bind(button: View, network: PassportAccountUid, hideFlag: Flag<Boolean>) {
        // A true flag hides the button and returns before a click is attached.
        if (flagRepository.resolve(hideFlag)) {
            button.visibility = View.GONE
            return
        }
        // The configuration is built on each click.
        button.setOnClickListener { onSocialConfigurationSelected?.invoke(configurationOf(network)) }
    }

    companion object {
        /**
         * Follows the init block's bind order, VK at index 0 through Twitter at index 5; the
         * numbered functions read these indices, so reordering the list changes what each of them
         * returns.
         */
        private val ORDER = listOf(
            PassportAccountUid.SOCIAL_VKONTAKTE,
            PassportAccountUid.SOCIAL_FACEBOOK,
            PassportAccountUid.SOCIAL_GOOGLE,
            PassportAccountUid.SOCIAL_ODNOKLASSNIKI,
            PassportAccountUid.SOCIAL_MAILRU,
            PassportAccountUid.SOCIAL_TWITTER,
        )

        private fun configurationOf(network: PassportAccountUid) = SocialConfiguration.forId(network)

        /** The configurations of the buttons in the layout's order (the click lambdas of the screen read them so). */
        fun firstButtonConfiguration() = configurationOf(ORDER[0])
        fun secondButtonConfiguration() = configurationOf(ORDER[1])
        fun thirdButtonConfiguration() = configurationOf(ORDER[2])
        fun fourthButtonConfiguration() = configurationOf(ORDER[3])
        fun fifthButtonConfiguration() = configurationOf(ORDER[4])
        fun sixthButtonConfiguration() = configurationOf(ORDER[5])
    }
}
