/*
 * Shows a list of accounts in a RecyclerView: setItems replaces the whole backing list and
 * redraws, onCreateViewHolder inflates one row layout per holder, and onBindViewHolder hands each
 * account to its holder. Each holder keeps the account it last bound, so click callbacks report
 * that row's current account. Before starting a new avatar fetch, the holder cancels the handle of
 * the previous one.
 */
package com.yandex.passport.internal.ui.domik.selector

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import androidx.core.content.res.ResourcesCompat
import com.yandex.passport.api.socialBadge as toBadge
import com.yandex.passport.api.socialName as toSocialName
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.requester.ImageRequester
import com.yandex.passport.legacy.tasks.CancelToken

class AccountsAdapter(
    private val imageLoadingClient: ImageRequester,
    private val onAccountClick: (account: MasterAccount) -> Unit,
    private val onAccountLongClick: (account: MasterAccount) -> Unit,
) : RecyclerView.Adapter<AccountsAdapter.AccountViewHolder>() {

    /**
     * The adapter's own list; setItems copies the given items into it, so later changes to the
     * caller's list are not seen until setItems is called again.
     */
    private val accounts: MutableList<MasterAccount> = mutableListOf()

    fun setItems(newItems: List<MasterAccount>) {
        accounts.clear()
        accounts.addAll(newItems)
        // A full refresh without item diffs rebinds every visible row, which also restarts each
        // row's avatar load.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AccountViewHolder, i: Int) {
        holder.bind(accounts[i])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.passport_item_account,
            parent,
            false
        )
        return AccountViewHolder(view)
    }

    override fun getItemCount(): Int {
        return accounts.size
    }

    inner class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val displayNameView: TextView
        private val secondaryNameView: TextView
        private val socialImageView: ImageView
        private val avatarBinder: AccountAvatarBinder

        /**
         * This must be set by bind before a click can be handled, because both listeners read it.
         */
        private lateinit var displayedAccount: MasterAccount
        private var avatarLoadHandle: CancelToken? = null

        init {
            avatarBinder = AccountAvatarBinder(
                itemView.findViewById<ImageView>(R.id.image_avatar)!!,
                itemView.findViewById<View>(R.id.image_avatar_background)!!,
                imageLoadingClient,
            )
            // The listeners read displayedAccount when the click happens, not when they are
            // created, so they follow the holder's current account when the row is reused.
            itemView.setOnClickListener { onAccountClick.invoke(displayedAccount) }
            itemView.setOnLongClickListener {
                onAccountLongClick.invoke(displayedAccount)
                // Returning true marks the long click as consumed, so no regular click follows it.
                true
            }
            displayNameView = itemView.findViewById<TextView>(R.id.text_primary_display_name)!!
            secondaryNameView = itemView.findViewById<TextView>(R.id.text_secondary_display_name)!!
            socialImageView = itemView.findViewById<ImageView>(R.id.image_social)!!
        }

        fun bind(masterAccount: MasterAccount) {
            displayedAccount = masterAccount

            // The old handle is cancelled before it is replaced; loadAvatar returns null when it
            // starts no fetch, and then there is nothing to cancel on the next bind.
            avatarLoadHandle?.cancel()
            avatarLoadHandle = avatarBinder.loadAvatar(masterAccount)
            avatarBinder.setPlusBadgeVisible(masterAccount.accountInfo.hasPlus)

            displayNameView.text = masterAccount.normalizedDisplayLogin

            val userPassportIdentity = masterAccount.socialProvider
            val socialAccount = userPassportIdentity?.let { it.toSocialName() }
            // A secondary name takes precedence over the social name, and GONE removes the row's space
            // when neither is available.
            if (masterAccount.secondaryDisplayName != null) {
                secondaryNameView.text = masterAccount.secondaryDisplayName
                secondaryNameView.visibility = View.VISIBLE
            } else if (socialAccount != null && socialAccount.id != -1) {
                secondaryNameView.text = itemView.context.getString(socialAccount.id)
                secondaryNameView.visibility = View.VISIBLE
            } else {
                secondaryNameView.visibility = View.GONE
            }

            val accountBadge = findSocialImageRes(masterAccount)
            // When there is no badge or its id is -1, a null drawable is set, so a reused row does
            // not keep an earlier account's badge.
            socialImageView.setImageDrawable(accountBadge?.takeIf { it.id != -1 }?.let { ResourcesCompat.getDrawable(itemView.resources, it.id, itemView.context.theme) })
        }
    }

    // Only type 6 accounts show a social badge
    fun findSocialImageRes(account: MasterAccount) =
        if (account.primaryAliasType == 6) {
            // This is null when a type 6 account has no social provider, and bind treats that the
            // same as having no badge.
            account.socialProvider?.toBadge()
        } else {
            null
        }
}
