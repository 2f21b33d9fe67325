/*
 * Builds the message context menu from the message_menu layout and lets a caller fill it through
 * the MenuView setters. Each setter binds one row: a non-null action shows the row with an icon
 * and a click handler, and a null action hides it. On attach, the brick passes itself to the brick
 * factory, which calls those setters and returns a subscription that is closed on detach. Clicking
 * any row runs its action and then calls the close listener, which the reactions chooser also
 * calls. setTitle and updateTitle share the title and pendingTitle fields to decide which header
 * view shows which text.
 */
package com.yandex.messaging.internal.view.messagemenu;

import android.app.Activity;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yandex.bricks.BrickSlotView;

import unnamed.BackendConfigBridge;
import unnamed.BaseBrick;
import unnamed.ColorIds;
import unnamed.DrawableIds;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import javax.inject.Provider;
import unnamed.ReactionsChooserBrick;
import unnamed.ResourceIds2;
import unnamed.StringIds;
import unnamed.Subscription;
import kotlin.Unit;
import unnamed.ViewIds;
import unnamed.ViewUtils;

public final class MessageMenuBrick extends BaseBrick implements MessageMenuController.MenuView {
    /**
     * Supplies the menu content on every attach; the subscription it returns is kept in
     * subscription.
     */
    public final MessageMenuController.MenuBrickFactory brickFactory;
    /**
     * Called after every row click and when the reactions chooser closes; while it is null, clicks
     * only run the action and the menu stays open.
     */
    public CloseListener closeListener;
    /**
     * Last non-empty spannable shown by updateTitle; it is shown again whenever updateTitle gets
     * null or empty text.
     */
    public Spannable pendingTitle;
    /**
     * Non-null only between onBrickAttach and onBrickDetach.
     */
    public Subscription subscription;
    /**
     * Stays null until setTitle is called; once set, updateTitle writes into the message-text view
     * instead of the title view.
     */
    public String title;
    public final View rootView;

    public MessageMenuBrick(Activity activity, Provider<ReactionsChooserBrick> reactionsChooserBrick, BackendConfigBridge backendConfigBridge, MessageMenuController.MenuBrickFactory source) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(reactionsChooserBrick, "reactionsChooserBrick");
        Intrinsics.checkNotNullParameter(backendConfigBridge, "backendConfigBridge");
        Intrinsics.checkNotNullParameter(source, "source");
        this.brickFactory = source;
        // Inflated with a null root, so it is not attached to any parent here.
        View inflate = View.inflate(activity, ResourceIds2.message_menu, null);
        this.rootView = inflate;
        // A chooser is requested from the provider only when the backend config enables reactions;
        // otherwise none is created and the slot stays empty.
        if (backendConfigBridge.getBackendConfig().reactionsEnabled) {
            ReactionsChooserBrick chooserBrick = reactionsChooserBrick.get();
            chooserBrick.setCloseListener(new CloseListener() {
                @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuBrick.CloseListener
                public void close() {
                    // The listener is read when close runs, not when the chooser is created, so a
                    // listener set later is still reached.
                    CloseListener closeListener = MessageMenuBrick.this.getCloseListener();
                    if (closeListener != null) {
                        closeListener.close();
                    }
                }
            });
            ((BrickSlotView) inflate.findViewById(ViewIds.reactions_chooser_slot)).insert(chooserBrick);
        }
    }

    /**
     * Every caller in this class passes mask 8, so the icon color always becomes icon_default; for
     * example, setCopyAction passes 0 and 8 and its row is bound with icon_default.
     */
    public static void bindMenuItemDefaults(MessageMenuBrick messageMenuBrick, int viewId, int iconRes, Function0 action, int iconColor, int mask, Object marker) {
        // bit 8 of the mask: icon color was not given, use the default one
        if ((mask & 8) != 0) {
            iconColor = ColorIds.icon_default;
        }
        messageMenuBrick.bindMenuItem(viewId, iconRes, action, iconColor);
    }

    /**
     * Runs the row's action first and only then closes the menu, so the action executes while the
     * menu is still showing.
     */
    public static final void runItemAction(Function0 action, MessageMenuBrick brick, View view) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(brick, "brick");
        action.invoke();
        CloseListener closeListener = brick.closeListener;
        if (closeListener != null) {
            closeListener.close();
        }
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setPinAction(Function0<Unit> action) {
        // Rows bound directly, like this one, get the secondary icon color instead of the default
        // one.
        bindMenuItem(ViewIds.menu_pin, DrawableIds.ic_pin, action, ColorIds.icon_secondary);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public Editable updateTitle(Spannable title) {
        // Before setTitle is called, the text goes into the title view; after that call, the title
        // view keeps the plain title and the spannable goes into the message-text view.
        TextView associatedTitle = this.title == null ? (TextView) this.rootView.findViewById(ViewIds.menu_title) : (TextView) this.rootView.findViewById(ViewIds.menu_message_text);
        Intrinsics.checkNotNull(associatedTitle);
        View container = this.rootView.findViewById(ViewIds.menu_header);
        Intrinsics.checkNotNull(container);
        // Null or empty input falls back to the last shown text; for example, after
        // updateTitle("Hi"), a later updateTitle("") shows "Hi" again.
        Spannable spannable = TextUtils.isEmpty(title) ? this.pendingTitle : title;
        // With nothing to show, both the text view and the whole header are hidden.
        if (TextUtils.isEmpty(spannable)) {
            associatedTitle.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        } else {
            // EDITABLE makes the view hold an Editable, which is returned below so the caller can
            // change the shown text in place.
            associatedTitle.setText(spannable, TextView.BufferType.EDITABLE);
            associatedTitle.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            this.pendingTitle = spannable;
        }
        // When the view holds no Editable, a fresh empty builder is returned instead, and edits to
        // it do not reach the view.
        return associatedTitle.getEditableText() != null ? associatedTitle.getEditableText() : new SpannableStringBuilder("");
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setForwardAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_forward, DrawableIds.ic_forward, action, 0, 8, null);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setCopyAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_copy, DrawableIds.ic_copy, action, 0, 8, null);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setReplyAction(Function0<Unit> action) {
        bindMenuItem(ViewIds.menu_reply, DrawableIds.ic_reply, action, ColorIds.icon_secondary);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setShareAction(Function0<Unit> action) {
        // Share reuses the forward icon.
        bindMenuItemDefaults(this, ViewIds.menu_share, DrawableIds.ic_forward, action, 0, 8, null);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setMarkUnreadAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_mark_unread, DrawableIds.ic_mark_unread, action, 0, 8, null);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setEditAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_edit, DrawableIds.ic_edit, action, 0, 8, null);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setSaveAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_save, DrawableIds.ic_save, action, 0, 8, null);
    }

    @Override
    public View getView() {
        View view = this.rootView;
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setReportAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_report, DrawableIds.ic_report, action, 0, 8, null);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        // Storing the title first makes the updateTitle call below target the message-text view.
        this.title = title;
        TextView titleView = (TextView) this.rootView.findViewById(ViewIds.menu_title);
        Intrinsics.checkNotNull(titleView);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        // Re-applies pendingTitle to the message-text view, or hides that view and the header if
        // no text was shown before.
        updateTitle(null);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setCancelAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_cancel, DrawableIds.ic_cancel, action, 0, 8, null);
    }

    @Override
    public void onBrickAttach() {
        super.onBrickAttach();
        // The factory fills the rows through this brick's MenuView setters; its subscription is
        // kept so that detach can close it.
        this.subscription = this.brickFactory.createBrick(this);
    }

    @Override
    public void onBrickDetach() {
        super.onBrickDetach();
        Subscription subscription = this.subscription;
        if (subscription != null) {
            Intrinsics.checkNotNull(subscription);
            // Cleared after closing, so a second detach does not close it again and a later attach
            // stores a new one.
            subscription.close();
            this.subscription = null;
        }
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setFavoriteAction(Function0<Unit> action) {
        // Favorite uses the pin icon, the same one as the pin row.
        bindMenuItem(ViewIds.menu_favorite, DrawableIds.ic_pin, action, ColorIds.icon_secondary);
    }

    /**
     * Throws if viewId is not in the inflated layout, because the found view is null-checked and
     * then cast to TextView.
     */
    public final void bindMenuItem(int viewId, int iconRes, final Function0<Unit> action, int iconColor) {
        View findViewById = this.rootView.findViewById(viewId);
        Intrinsics.checkNotNull(findViewById);
        TextView view = (TextView) findViewById;
        ViewUtils.setIcon(view, iconRes, iconColor);
        // A non-null action shows the row and routes clicks through runItemAction, so the menu
        // closes after the action runs.
        if (action != null) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(clicked -> runItemAction(action, this, clicked));
        }
        // A null action hides the row and removes any earlier click listener, so a later call can
        // turn a row off.
        if (action == null) {
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
        }
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setDownloadAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_download, DrawableIds.ic_download, action, 0, 8, null);
    }

    public final CloseListener getCloseListener() {
        return this.closeListener;
    }

    public final void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setSelectAction(Function0<Unit> action) {
        bindMenuItem(ViewIds.menu_select, DrawableIds.ic_select, action, ColorIds.icon_secondary);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setDeleteAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_delete, DrawableIds.ic_remove, action, 0, 8, null);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setCopyLinkAction(Function0<Unit> action) {
        bindMenuItem(ViewIds.menu_copy_link, DrawableIds.ic_copy_link, action, ColorIds.icon_secondary);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setReadToggleAction(Function0<Unit> action, boolean read) {
        TextView readText = (TextView) this.rootView.findViewById(ViewIds.menu_read_toggle);
        // A null action hides the row directly, leaving its text and icon as they were.
        if (action == null) {
            readText.setVisibility(View.GONE);
            readText.setOnClickListener(null);
        } else if (read) {
            // The label is set before binding, and the icon follows the read flag: ic_read goes
            // with the read-state text, and ic_unread is used otherwise.
            readText.setText(this.rootView.getContext().getString(StringIds.read_toggle_when_read));
            bindMenuItemDefaults(this, ViewIds.menu_read_toggle, DrawableIds.ic_read, action, 0, 8, null);
        } else {
            readText.setText(this.rootView.getContext().getString(StringIds.read_toggle_when_unread));
            bindMenuItemDefaults(this, ViewIds.menu_read_toggle, DrawableIds.ic_unread, action, 0, 8, null);
        }
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setHideAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_hide, DrawableIds.ic_hide, action, 0, 8, null);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setRemoveAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_remove, DrawableIds.ic_remove, action, 0, 8, null);
    }

    @Override // com.yandex.messaging.internal.view.messagemenu.MessageMenuController.MenuView
    public void setMuteAction(Function0<Unit> action) {
        bindMenuItemDefaults(this, ViewIds.menu_mute, DrawableIds.ic_mute, action, 0, 8, null);
    }

    /**
     * close has an empty default body, so an implementation that does not override it does nothing
     * when a row is clicked.
     */
    public interface CloseListener {
        default void close() {}
    }
}
