/*
 * Binds the permission consent screen's views, loads the app icon and user avatar into them, and
 * lists the requested scopes in a RecyclerView. The constructor looks up every view once. Views
 * fetched with findViewById are optional and stay null when the layout lacks them. isNewDesign
 * picks the adapter that fills the list: one row per scope with its permissions, or one row per
 * distinct permission. Progress shows either inline or in a dialog, whichever the layout allows,
 * and showProgress clears content and error first so that only progress remains.
 */
package com.yandex.passport.internal.ui.authsdk

import android.app.Dialog
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.passport.R
import com.yandex.passport.internal.network.requester.ImageRequester
import com.yandex.passport.internal.network.response.PermissionsResult
import com.yandex.passport.internal.ui.ProgressDialogFactory
import com.yandex.passport.internal.ui.util.CenteredImageSpan
import com.yandex.passport.legacy.ViewHelper
import app.log.LogLevel
import logging.Logger

internal class PermissionsView(
    view: View,
    private val isNewDesign: Boolean,
    private val imageLoadingClient: ImageRequester
) {

    val toolbar: Toolbar?
    val contentLayout: View
    val errorLayout: View
    val errorText: TextView
    val appNameText: TextView
    private val appIconView: ImageView
    private val avatarView: ImageView?
    private val permissionsRecycler: RecyclerView
    val acceptButton: Button
    val declineButton: View
    val otherAccountButton: Button?
    val retryButton: View
    private val progressDialog: Dialog?
    private val progressView: View?

    private val adapter: ItemsAdapter<out RecyclerView.ViewHolder>

    init {
        // Optional views (toolbar, avatar, other-account button, progress) use findViewById and
        // may be null. Required ones use requireViewById, which throws if the id is missing.
        toolbar = view.findViewById(R.id.toolbar)
        contentLayout = view.requireViewById(R.id.layout_content)
        errorLayout = view.requireViewById(R.id.layout_error)
        errorText = view.requireViewById(R.id.text_error)
        appNameText = view.requireViewById(R.id.text_app_name)
        appIconView = view.requireViewById(R.id.image_app_icon)
        avatarView = view.findViewById(R.id.image_avatar)
        permissionsRecycler = view.requireViewById(R.id.recycler_permissions)
        acceptButton = view.requireViewById(R.id.button_accept)
        declineButton = view.requireViewById(R.id.button_decline)
        retryButton = view.requireViewById(R.id.button_retry)
        otherAccountButton = view.findViewById(R.id.button_other_account)
        progressView = view.findViewById(R.id.progress)
        // A dialog is built only when the layout has no inline progress view, so exactly one of
        // the two is non-null.
        progressDialog = if (progressView == null) {
            ProgressDialogFactory.createProgressDialog(view.context)
        } else {
            null
        }

        permissionsRecycler.layoutManager = LinearLayoutManager(permissionsRecycler.context)

        adapter = if (isNewDesign) {
            // Only in the new design does the list stop taking part in nested scrolling with its
            // parent.
            permissionsRecycler.isNestedScrollingEnabled = false
            PermissionsAdapter()
        } else {
            ScopesAdapter()
        }

        permissionsRecycler.adapter = adapter
    }

    /**
     * Passes the scopes to whichever adapter was chosen, and that adapter replaces its previous
     * items.
     */
    fun setScopes(scopes: List<PermissionsResult.ScopeItem>) {
        adapter.setItems(scopes)
    }

    fun loadAppIcon(appIconUrl: String?, viewModel: AuthSdkViewModel) {
        // This is null when there is no avatar view, and then the margin updates below do nothing.
        val params = avatarView?.layoutParams as ViewGroup.MarginLayoutParams?

        if (!TextUtils.isEmpty(appIconUrl)) {
            // The tag records the most recent URL requested, and the callback checks it so a late
            // result from an older request is dropped. For example, loading A and then B sets the
            // tag to B, so A's bitmap is ignored if it arrives afterwards.
            appIconView.tag = appIconUrl
            val canceller = imageLoadingClient.fetchBitmap(appIconUrl!!).toMainThread().subscribe(
                { if (TextUtils.equals(appIconView.tag as String, appIconUrl)) {
                        appIconView.setImageBitmap(it)
                        appIconView.visibility = View.VISIBLE
                    }
                }, {
                    if (Logger.isEnabled()) Logger.log(LogLevel.ERROR, null, "Error loading app icon", it)
                }
            )
            viewModel.addCanceller(canceller)
            // When an icon is present the avatar gets a left margin from dimens. Without one the
            // margin is 0 and the icon is hidden.
            params?.leftMargin =
                (appIconView.context.resources.getDimension(R.dimen.passport_authsdk_avatar_margin_left)).toInt()
        } else {
            params?.leftMargin = 0
            appIconView.visibility = View.GONE
        }

        // Reassigning layoutParams makes the view apply the changed margin.
        avatarView?.layoutParams = params
    }

    fun loadAvatar(avatarUrl: String?, viewModel: AuthSdkViewModel) {
        // Layouts without an avatar view skip avatar loading entirely.
        val avatarMap = avatarView ?: return

        if (!TextUtils.isEmpty(avatarUrl)) {
            // This uses the same stale-result guard as the app icon: only a bitmap for the URL
            // currently held in the tag is shown.
            avatarMap.tag = avatarUrl
            val canceller = imageLoadingClient.fetchBitmap(avatarUrl!!).toMainThread().subscribe(
                {
                    if (TextUtils.equals(avatarMap.tag as String, avatarUrl)) {
                        avatarMap.setImageBitmap(it)
                        avatarMap.visibility = View.VISIBLE
                    }
                }, {
                    if (Logger.isEnabled()) Logger.log(LogLevel.ERROR, null, "Error loading app icon", it)
                }
            )
            viewModel.addCanceller(canceller)
        } else {
            avatarMap.visibility = View.GONE
        }
    }

    /**
     * Hides content, error and progress, so the caller can then reveal just the section it needs.
     */
    fun resetState() {
        contentLayout.visibility = View.GONE
        errorLayout.visibility = View.GONE

        hideProgress()
    }

    fun hideProgress() {
        progressView?.visibility = View.GONE
        progressDialog?.dismiss()
    }

    /**
     * Resets first, so content and error are hidden while progress is visible.
     */
    fun showProgress() {
        resetState()
        progressView?.visibility = View.VISIBLE
        progressDialog?.show()
    }

    /**
     * A common base, so PermissionsView can hold either adapter and pass both the same scope list.
     */
    abstract class ItemsAdapter<VH> : RecyclerView.Adapter<VH>()
            where VH : RecyclerView.ViewHolder {
        abstract fun setItems(items: List<PermissionsResult.ScopeItem>)
    }

    class ScopesAdapter : ItemsAdapter<ScopeViewHolder>() {

        private val items = mutableListOf<PermissionsResult.ScopeItem>()

        /**
         * Replaces the whole list and triggers a full rebind.
         */
        override fun setItems(items: List<PermissionsResult.ScopeItem>) {
            this.items.clear()
            this.items.addAll(items)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScopeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.passport_item_scope,
                parent,
                false
            )
            return ScopeViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: ScopeViewHolder, position: Int) {
            holder.bind(items[position])
        }
    }

    class ScopeViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private val scopeText: TextView = itemView.requireViewById(R.id.text_scope)
        private val permissionsText: TextView = itemView.requireViewById(R.id.text_permissions)

        fun bind(scope: PermissionsResult.ScopeItem) {
            scopeText.text = scope.title
            // Each permission title is followed by a newline. For example, titles Email and Phone
            // give "Email\nPhone\n", trailing newline included, and a scope with no permissions
            // gives empty text.
            permissionsText.text = scope.permissions.fold(SpannableStringBuilder()) { acc, permission ->
                acc.append(permission.title)
                    .append("\n")
            }
        }
    }

    class PermissionsAdapter : ItemsAdapter<PermissionViewHolder>() {

        private val items = mutableListOf<PermissionsResult.PermissionItem>()

        override fun setItems(items: List<PermissionsResult.ScopeItem>) {
            this.items.clear()
            // Flattens the permissions of all scopes and drops duplicates by equality, keeping the
            // order of first occurrence: scopes [a, b] and [b, c] yield [a, b, c].
            this.items.addAll(items.flatMap { it.permissions }.distinct())
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.passport_item_scope_redesign,
                parent,
                false
            )
            return PermissionViewHolder(view)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: PermissionViewHolder, position: Int) {
            holder.bindPermission(items[position])
        }
    }

    class PermissionViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val permissionText: TextView = itemView.requireViewById(R.id.text_permission)

        fun bindPermission(permission: PermissionsResult.PermissionItem) {
            permissionText.text = buildPermissionText(permission.title)
        }

        fun buildPermissionText(text: String): Spannable {
            // Adds two leading spaces: the dot image span covers the first, and the second
            // separates the dot from the title.
            val formattedText = "  $text"
            val string = SpannableString(formattedText)

            // The result is asserted non-null, so a null drawable throws here.
            val dot = ViewHelper.getThemeDrawable(
                permissionText.context,
                permissionText.context.theme,
                R.attr.passportScopesDot,
                R.drawable.passport_scopes_dot_light
            )!!
            // An image span draws within the drawable's bounds, so they are set to its intrinsic
            // size.
            dot.setBounds(0, 0, dot.intrinsicWidth, dot.intrinsicHeight)
            // The span covers only index 0, the first space. Exclusive-exclusive means text
            // inserted at its edges is not included in the span.
            string.setSpan(CenteredImageSpan(dot), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return string
        }
    }
}
