/*
 * Shows a registration step that lists accounts suggested for the user's entered data, letting
 * them pick one or continue creating a new account. The suggestion result travels as a fragment
 * argument; onCreate reads it along with the image loader, and onViewCreated then sets up either
 * an empty-state layout or a RecyclerView fed by AccountsAdapter and SuggestedAccountViewHolder.
 * Tapping a row passes the chosen account and the track to the view model, while both "not my
 * account" buttons route on without suggestions. The track sent onward is rebuilt from the mailing
 * checkbox on every read, so that checkbox must be bound before any click handler runs.
 */
package com.yandex.passport.internal.ui.domik.suggestions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.legacy.widget.Space
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.api.socialBadge as toBadge
import com.yandex.passport.api.socialName as toSocialName
import com.yandex.passport.common.resources.ImageResource
import com.yandex.passport.internal.analytics.DomikStatefulReporter.Screen
import com.yandex.passport.internal.analytics.SuggestionSource
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.network.requester.ImageRequester
import com.yandex.passport.internal.network.response.AccountSuggestResult
import com.yandex.passport.internal.network.response.AccountSuggestResult.SuggestedAccount
import com.yandex.passport.internal.ui.AccessibilityAnnouncer
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.selector.AccountAvatarBinder
import com.yandex.passport.internal.ui.util.UnsubscribeCheckBoxBinder
import com.yandex.passport.legacy.ViewHelper
import com.yandex.passport.legacy.tasks.CancelToken
import de.hdodenhof.circleimageview.CircleImageView
import androidx.core.content.res.ResourcesCompat
import app.log.LogLevel
import app.log.Logger2
import java.util.Collections

internal class AccountSuggestionsFragment : BaseDomikFragment<SuggestionsViewModel, RegTrack>() {
    companion object {
        val TAG: String = AccountSuggestionsFragment::class.java.canonicalName!!
        /**
         * Builds the fragment through baseNewInstance, then stores the suggestion result under
         * "suggested_accounts", the key onCreate reads back with a non-null assertion; creating
         * the fragment any other way makes onCreate throw.
         */
        fun newInstance(
            regTrack: RegTrack,
            suggestedAccounts: AccountSuggestResult
        ): AccountSuggestionsFragment {
            val fragment = baseNewInstance(regTrack) { AccountSuggestionsFragment() } as AccountSuggestionsFragment
            fragment.requireArguments().putParcelable("suggested_accounts", suggestedAccounts)
            return fragment
        }

    }

    /**
     * Inner class so it can use the fragment's view model, reporter, image loader and regTrack.
     * The click listener is set once in init and acts on whichever account was bound last, because
     * holders are recycled across rows.
     */
    private inner class SuggestedAccountViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val avatarController: AccountAvatarBinder
        private val avatarView: CircleImageView = itemView.findViewById<CircleImageView>(R.id.image_avatar)!!
        private val displayNameView: TextView = itemView.findViewById<TextView>(R.id.text_primary_display_name)!!
        private val secondaryNameView: TextView = itemView.findViewById<TextView>(R.id.text_secondary_display_name)!!
        private val socialIconView: ImageView = itemView.findViewById<ImageView>(R.id.image_social)!!
        /**
         * Token for the pending avatar fetch, kept so that rebinding a recycled holder can cancel
         * the previous row's load; without it a slow bitmap for an old account could land on the
         * new row.
         */
        private var avatarLoadingTask: CancelToken? = null

        /**
         * Assigned in bind, which the adapter calls before the row appears, so the click listener
         * never reads it unset.
         */
        private lateinit var currentSuggestedAccount: SuggestedAccount

        init {
            avatarController = AccountAvatarBinder(
                imageAvatar = itemView.findViewById<ImageView>(R.id.image_avatar)!!,
                imageAvatarPlusBackground = itemView.findViewById<View>(R.id.image_avatar_background)!!,
                imageLoadingClient = imageLoadingClient
            )
            // regTrack is evaluated at click time, so the unsubscribe choice sent to the view
            // model is the checkbox state at the moment of the tap.
            itemView.setOnClickListener {
                statefulReporter.reportExistingSuggestionSelected()
                viewModel.onSuggestedAccountSelected(regTrack, currentSuggestedAccount)
            }
        }

        fun bind(suggestedAccount: SuggestedAccount) {
            currentSuggestedAccount = suggestedAccount
            displayNameView.text = suggestedAccount.primaryDisplayName
            // An explicit secondary name wins. Otherwise a social account shows its localized
            // network name and any other account shows its login. For example, with
            // secondaryDisplayName null, isSocial true and a social configuration present, the
            // text is the string resource for that network. With no configuration the text is set
            // to null, which clears it.
            secondaryNameView.text = suggestedAccount.secondaryDisplayName ?: run {
                if (suggestedAccount.isSocial) {
                    suggestedAccount.socialConfiguration?.toSocialName()?.let { getString(it.id) }
                } else {
                    suggestedAccount.login
                }
            }

            // Cancel the previous row's load and show the placeholder before fetching, so a reused
            // holder never briefly shows the previous account's picture.
            avatarLoadingTask?.cancel()
            avatarView.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.passport_next_avatar_placeholder,
                    requireContext().theme
                )
            )

            avatarController.setPlusBadgeVisible(suggestedAccount.hasPlus)

            // The bitmap is delivered on the main thread. A failure is only logged, leaving the
            // placeholder in place.
            avatarLoadingTask = imageLoadingClient.fetchBitmap(suggestedAccount.avatarUrl)
                .toMainThread()
                .subscribe(
                    { avatarView.setImageBitmap(it) },
                    { th ->
                        if (Logger2.isEnabled()) Logger2.log(LogLevel.INFO, null, "Load avatar failed", th)
                    }
                )

            val icon: ImageResource? = suggestedAccount.socialConfiguration?.toBadge()
            // A null badge clears the icon. This matters because a recycled holder may still show
            // the previous account's social badge.
            socialIconView.setImageDrawable(icon?.let { ResourcesCompat.getDrawable(resources, it.id, requireContext().theme) })
        }
    }

    /**
     * The list is fixed when the adapter is created, and every row uses the same layout and holder
     * type.
     */
    private inner class AccountsAdapter(
        private val items: List<SuggestedAccount>
    ) : RecyclerView.Adapter<SuggestedAccountViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestedAccountViewHolder =
            SuggestedAccountViewHolder(
                itemView = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.passport_item_account,
                        parent,
                        false
                    )
            )

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: SuggestedAccountViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    private lateinit var suggestedAccounts: AccountSuggestResult
    private lateinit var recycler: RecyclerView
    private lateinit var imageLoadingClient: ImageRequester
    private lateinit var checkBoxUnsubscribeMailing: CheckBox

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(domikComponent.domikDesignProvider.registrationSuggestionsLayout, container, false)

    override fun createViewModel(component: PassportProcessGlobalComponent) =
        domikComponent.newAccountSuggestionsViewModel()

    /**
     * Rebuilt on every access from the current track plus the checkbox state. The checkbox is
     * lateinit and assigned in onViewCreated, so reading this earlier throws.
     */
    private val regTrack: RegTrack
        get() = currentTrack.withUnsubscribeMailing(UnsubscribeMailing.fromCheckBox(checkBoxUnsubscribeMailing))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recycler = view.findViewById<RecyclerView>(R.id.recycler)!!
        val message = view.findViewById<TextView>(R.id.text_message)!!
        val topSpace = view.findViewById<Space>(R.id.space_top)
        val otherAccountButtonWhenSeveralSuggested = view.findViewById<View>(R.id.button_other_account_multiple_mode)!!
        view.findViewById<TextView>(R.id.text_add_account)!!
            .setText(R.string.passport_account_suggest_create_account)

        // The router decides whether the "not my account" path is offered. Below, it controls
        // nextButton in the empty case and the separate multiple-mode button in the list case.
        val showNotMyAccountButton = viewModel.regRouter.shouldSuggestAccounts(currentTrack, suggestedAccounts)
        // With nothing to suggest, the list is hidden and the top spacer is shown. Only nextButton
        // can lead onward, and only if the router allows it.
        if (suggestedAccounts.accounts.isEmpty()) {
            // No suggested accounts
            message.setText(R.string.passport_account_suggest_empty_text)
            recycler.isVisible = false
            nextButton.isVisible = showNotMyAccountButton
            topSpace?.isVisible = true
            otherAccountButtonWhenSeveralSuggested.isVisible = false
        } else {
            // Suggested accounts are shown in the list
            message.setText(R.string.passport_account_suggest_multiple_text)
            // When the list is shown, nextButton is always hidden, and the router's decision moves
            // to the multiple-mode button instead.
            nextButton.isVisible = false
            message.isVisible = true
            recycler.isVisible = true
            topSpace?.isVisible = false
            recycler.layoutManager = LinearLayoutManager(requireContext())
            recycler.adapter = AccountsAdapter(suggestedAccounts.accounts)
            otherAccountButtonWhenSeveralSuggested.isVisible = showNotMyAccountButton
        }

        // Focus goes to the message so screen readers announce either the empty text or the list
        // prompt first.
        AccessibilityAnnouncer.requestAccessibilityFocus(message)

        statefulReporter.reportScreenShown(currentTrack.analyticsParams())
        ViewHelper.hideKeyboard(view)

        otherAccountButtonWhenSeveralSuggested.setOnClickListener { onNotMyAccount() }
        nextButton.setOnClickListener { onNotMyAccount() }

        val legal = view.findViewById<TextView>(R.id.text_legal)!!
        checkBoxUnsubscribeMailing = view.findViewById<CheckBox>(R.id.checkbox_unsubscribe_mailing)!!
        legal.isVisible = !currentTrack.isLegalHidden
        UnsubscribeCheckBoxBinder.bindVisibility(
            flagRepository = flagRepository,
            checkBox = checkBoxUnsubscribeMailing,
            unsubscribeMailingStatus = currentTrack.unsubscribeMailing
        )

        // Runs after bindVisibility and overrides it: the mailing checkbox is hidden whenever
        // accounts are listed. Moving this above the binder call would let the binder show it
        // again.
        if (suggestedAccounts.accounts.isNotEmpty()) {
            checkBoxUnsubscribeMailing.isVisible = false
        }
    }

    override fun getStatefulType(): Screen = Screen.SUGGEST_ACCOUNT

    /**
     * Reports the hide event with the number of suggestions as a string, e.g. "count" to "3" for
     * three accounts.
     */
    override fun reportScreenHidden() {
        statefulReporter.reportScreenEvent(
            Screen.SUGGEST_ACCOUNT,
            Collections.singletonMap("count", suggestedAccounts.accounts.size.toString())
        )
    }

    private fun onNotMyAccount() {
        statefulReporter.reportSuggestAccountRegistration()
        statefulReporter.reportSuggestionSourceSelected(SuggestionSource.notMyAccount)
        // Routes with the checkbox-adjusted track and the original suggestions. The trailing
        // callback turns into an EventError("no auth methods") handled through handleTrack.
        domikComponent.regRouter.routeWithoutSuggestions(
            currentTrack = regTrack,
            accountSuggestions = suggestedAccounts,
            registerNeoPhonishInteraction = viewModel.phonishRegInteraction
        ) {
            handleTrack(EventError("no auth methods"))
        }
    }

    /**
     * Runs before onViewCreated, so suggestedAccounts and imageLoadingClient are set before any
     * view or holder uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        suggestedAccounts = requireArguments()
            .getParcelable<AccountSuggestResult>("suggested_accounts")!!
        imageLoadingClient = PassportDi.getPassportProcessGlobalComponent().imageLoadingClient
    }

    /**
     * No server error code gets special handling on this screen; false is returned for every code.
     */
    override fun isCustomError(errorCode: String): Boolean = false
}
