/*
 * Hosts an attachment chooser sheet: it builds a media adapter (GalleryAdapter) and a file-list
 * adapter (UserListAdapter2), and routes their events to AttachPresenter and the ChatMessagesView
 * dialog host. Work that needs an attached presenter (subscribing for the permission result, a
 * pending AttachmentInfo, the select-all flag) is stored in fields when the content view is not
 * yet attached. onViewAttached replays it through restorePending. Permission results arrive
 * through permissionRequester, which is subscribed to MediaPermissionHelper and unsubscribed on
 * detach. After the first result, each ON_START of a HostActivity re-notifies the presenter while
 * permission is still granted.
 */
package unnamed;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.attachments.chooser.AttachLayout;

import java.util.List;
import java.util.Objects;

public class AttachChooserPresenter extends BaseSheetFragment<ChooserView> {

    /**
     * Source of permission state; permissionRequester is subscribed to it in requestLoad or
     * restorePending and unsubscribed in onViewDetached.
     */
    public final MediaPermissionHelper attachmentCache;
    public final ValueListener<PermissionResult> permissionRequester;
    public final AttachmentState themeColors;
    public final AttachPresenter presenter;
    /**
     * Set when requestLoad runs before the presenter is attached, so the subscription happens
     * later in restorePending, which clears it.
     */
    public boolean waitingForPermission;

    /**
     * Holds the latest attachment passed to selectAttachment while detached; a later call
     * overwrites it, and restorePending consumes it once.
     */
    public AttachmentInfo pendingAttachment;
    /**
     * Last select-all state requested by setSelectionAll or reported by the view; restorePending
     * pushes it to the presenter on every attach, including false.
     */
    public boolean selectAllFlag;

    public final GalleryAdapter chooserController;
    public final UserListAdapter2 selectionTracker;
    public final ScreenCallback stateSaver;
    /**
     * Stays true until the first permission result, so ON_START events before any result never
     * call onStartedWithPermission.
     */
    public boolean isFirstStart = true;
    /**
     * Passed to the presenter on grant and on start; isCompact also returns this value, and
     * onLoadMore stops paging while it is true.
     */
    public boolean showCaption;
    public ChatMessagesView dialogHost;
    public final SelectionHandler secondaryStateSaver;
    public final FileInfoDataSource sourceResolver;
    public final Resources resources;
    public final AttachSettings settings;
    public final String chatTitle;
    public ChooserViewHolder chooserHolder;

    /**
     * Clears isFirstStart before dispatching, which lets later ON_START events in
     * onLifecycleChanged reach the presenter.
     */
    private void onPermissionResult(PermissionResult result) {
        this.isFirstStart = false;
        if (result.isGranted()) {
            presenter.onPermissionGranted(showCaption);
        } else {
            presenter.onPermissionDenied();
        }
    }

    /**
     * Builds both adapters and wires every listener here, so the adapters hold their callbacks
     * before any view exists.
     */
    @SuppressLint("MissingPermission")
    public AttachChooserPresenter(
            Activity activity,
            AttachPresenter presenter,
            FileInfoDataSource sourceResolver,
            ImageManager imageManager,
            ScreenCallback stateSaver,
            SelectionHandler secondaryStateSaver,
            MediaPermissionHelper attachmentCache,
            ChatMessagesView chat,
            AttachSettings settings,
            AttachmentState themeColors,
            String chatTitle
    ) {
        this.resources = activity.getResources();
        this.themeColors = themeColors;
        this.settings = settings;
        this.chatTitle = chatTitle;
        this.sourceResolver = sourceResolver;
        boolean fullSize = settings.isFullSize();
        this.presenter = presenter;

        this.attachmentCache = attachmentCache;
        GalleryAdapter.SelectionListener chooserListener;
        // Full size uses ChooserListener directly; otherwise the same listener is wrapped in
        // DelegatingChooserListener, which forwards both calls unchanged.
        if (fullSize) {
            chooserListener = new ChooserListener();
        } else {
            chooserListener =
                    new DelegatingChooserListener(
                            new ChooserListener()
                    );

        }
        // The method reference is created once and kept, so subscribe and unsubscribe both receive
        // this same object.
        this.permissionRequester = this::onPermissionResult;
        this.chooserController = new GalleryAdapter(
                activity,
                imageManager,
                chooserListener,
                new MessageSelectListener(),
                new ViewClickListener(),
                new ChooserCloseListener(),
                attachmentCache,
                settings.getHeaderConfig(),
                themeColors,
                settings
        );
        // Compact mode is simply the inverse of the full-size setting.
        this.chooserController.setCompact(!fullSize);
        this.selectionTracker = new UserListAdapter2(new SelectionChangeListener(), themeColors);
        this.stateSaver = stateSaver;
        this.secondaryStateSaver = secondaryStateSaver;
        this.dialogHost = chat;
        // Errors go to stateSaver, while selection and close events go to secondaryStateSaver.
        this.dialogHost.setSelectionCallback(new SelectionCallback() {
            @Override
            public void onError(ChooserError errorType) {
                AttachChooserPresenter.getStateSaver(AttachChooserPresenter.this).onError(errorType);
            }

            @Override
            public void onSelected(String[] items, boolean selectAll, String currentChatId) {
                AttachChooserPresenter.getSecondaryStateSaver(AttachChooserPresenter.this).onSelected(items, selectAll, currentChatId);
            }

            @Override
            public void onClosed() {
                AttachChooserPresenter.getSecondaryStateSaver(AttachChooserPresenter.this).onClosed();
            }
        });


        // Lifecycle observation is set up only when the activity is a HostActivity; for other
        // activities onLifecycleChanged is never registered.
        if (activity instanceof HostActivity) {
            ((HostActivity) activity).getLifecycle().a((LifecycleEventObserver) this::onLifecycleChanged);
        }
    }

    /**
     * Acts only on ON_START, only after a first permission result, and only if permission is
     * granted at that moment.
     */
    private void onLifecycleChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (!isFirstStart &&
                Lifecycle.Event.ON_START == event &&
                attachmentCache.isPermissionGranted()
        ) {
            presenter.onStartedWithPermission(showCaption);
        }
    }

    /**
     * The container must be an AttachLayout, or the cast throws ClassCastException; the holder is
     * kept so later title updates can reach its action button.
     */
    @Override
    public ChooserView createView(LayoutInflater inflater, ViewGroup container) {
        ChooserViewHolder holder = new ChooserViewHolder((AttachLayout) container, settings.getHeaderConfig());
        this.chooserHolder = holder;
        holder.layout.setPresenter(presenter);
        return this.chooserHolder;
    }

    @Override
    public void onViewAttached() {
        // The presenter is attached before restorePending, so the replayed setAttachmentInfo and
        // setSelectAll reach an attached presenter.
        super.onViewAttached();
        presenter.attach(getContentView());
        restorePending();
        this.stateSaver.attach();
        this.secondaryStateSaver.attach();
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        this.presenter.detach(getContentView());
        // Unsubscribing here stops permission results from arriving while detached; a later
        // requestLoad or restorePending subscribes again.
        this.attachmentCache.unsubscribe(this.permissionRequester);
        this.stateSaver.detach();
        this.secondaryStateSaver.detach();
    }

    /**
     * Subscribes at once if the presenter is attached to the current content view; otherwise it
     * only sets waitingForPermission for restorePending.
     */
    @SuppressLint("MissingPermission")
    public void requestLoad() {
        if (this.presenter.isAttachedTo(getContentView())) {
            this.attachmentCache.subscribe(permissionRequester);
        } else {
            this.waitingForPermission = true;
        }
    }

    /**
     * Replays deferred work in order: the permission subscription, then the pending attachment,
     * then the select-all flag; each deferred item is consumed once.
     */
    @SuppressLint("MissingPermission")
    public final void restorePending() {
        if (this.waitingForPermission) {
            this.attachmentCache.subscribe(permissionRequester);
            this.waitingForPermission = false;
        }
        if (this.pendingAttachment != null) {
            presenter.setAttachmentInfo(this.pendingAttachment);
            this.pendingAttachment = null;
        }
        presenter.setSelectAll(this.selectAllFlag);
    }

    public void detachHost() {
        if (this.dialogHost != null) {
            this.dialogHost.hideEmpty();
        }
    }

    /**
     * Both savers write into the same Bundle.
     */
    public void saveState(Bundle outState) {
        this.stateSaver.saveState(outState);
        this.secondaryStateSaver.saveState(outState);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.chooserController.setMultiSelect(multiSelect);
    }

    /**
     * The view holder calls this with "chooser", true from the counter click and false from the
     * action button click.
     */
    public void setChooserSelected(String chosenNativeCameraApp, boolean selected) {
        this.presenter.onSend(chosenNativeCameraApp, selected);
    }

    public void setCanSend(boolean canSend) {
        this.presenter.setCanSend(canSend);
    }

    /**
     * The flag is stored in every case; if the presenter is not attached yet, restorePending
     * delivers it on the next attach.
     */
    public void setSelectionAll(boolean selectAll) {
        this.selectAllFlag = selectAll;
        if (this.presenter.isAttachedTo(getContentView())) {
            this.presenter.setSelectAll(this.selectAllFlag);
        }
    }

    public void setShowCaption(boolean showCaption) {
        this.showCaption = showCaption;
    }

    /**
     * Uses the same deferral as setSelectionAll; while detached, only the most recent attachment
     * survives.
     */
    public void selectAttachment(AttachmentInfo attachment) {

        if (this.presenter.isAttachedTo(getContentView())) {
            this.presenter.setAttachmentInfo(attachment);
        } else {
            this.pendingAttachment = attachment;
        }
    }

    /**
     * Before createView, chooserHolder is null, so only the presenter is refreshed.
     */
    public void refreshTitle() {
        this.presenter.refresh();
        if (this.chooserHolder != null) {
            this.chooserHolder.actionButton.setText(getSelectionTitle());
        }
    }

    /**
     * Reads the count from the SelectedChatsStore singleton, for example 3 selected gives
     * sendCount formatted with 3, while 0 or 1 gives plain send.
     */
    public final String getSelectionTitle() {
        String title;
        int selected = SelectedChatsStore.getInstance().getSelectedItems().size();
        if (selected > 1) {
            title = this.resources.getString(AttachStrings.sendCount, selected);
        } else {
            title = this.resources.getString(AttachStrings.send);
        }
        return title;
    }

    /**
     * Finds the views inside the AttachLayout, applies theme colors, and implements ChooserView by
     * forwarding to the two adapters and the dialog host.
     */
    public class ChooserViewHolder implements ChooserView {

        public final int spanCount;
        public final AttachLayout layout;

        public final RecyclerView mediaList;
        public final RecyclerView fileList;
        public final TextView hintView;
        public final TextView actionButton;
        public final TextView counterView;
        public final EditorAnalytics decoration;
        public final LinearLayout chooserContainer;

        @SuppressLint("WrongConstant")
        public ChooserViewHolder(AttachLayout layout, HeaderConfig config) {
            this.layout = layout;
            Resources resources = layout.getResources();
            // Each color comes from an AttachmentState resource id and is resolved here through
            // the layout's Resources.
            layout.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(AttachChooserPresenter.this.themeColors.getBackgroundColor())));
            TextView textView = (TextView) ViewInflater.find(layout, AttachIds.title);
            textView.setText(config.getTitle());
            textView.setTextColor(resources.getColor(AttachChooserPresenter.this.themeColors.getTitleColor()));
            this.spanCount = config.getSpanCount();
            decoration = new EditorAnalytics(layout.getContext());

            mediaList = (RecyclerView) ViewInflater.find(layout, AttachIds.mediaList);
            fileList = (RecyclerView) ViewInflater.find(layout, AttachIds.fileList);

            hintView = (TextView) ViewInflater.find(layout, AttachIds.hintButton);
            hintView.setTextColor(resources.getColor(AttachChooserPresenter.this.themeColors.getHintColor()) );
            hintView.setOnClickListener(this::onPickClicked);

            actionButton = (TextView) ViewInflater.find(layout, AttachIds.actionButton);
            counterView = (TextView) ViewInflater.find(layout, AttachIds.counterButton);
            counterView.setTextColor(resources.getColor(AttachChooserPresenter.this.themeColors.getCounterColor()));
            // With a chat title, the counter shows it and sends with selected true on click;
            // without one, the action button gets weight 0 and MATCH_PARENT width so it spans the
            // row.
            if (AttachChooserPresenter.this.chatTitle != null) {
                counterView.setText(AttachChooserPresenter.this.chatTitle);
                counterView.setOnClickListener(this::onSelectClicked);
            } else {
                LinearLayout.LayoutParams params =
                        (LinearLayout.LayoutParams) actionButton.getLayoutParams();
                params.weight = 0;
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            chooserContainer = (LinearLayout) ViewInflater.find(layout, AttachIds.chooserContainer);
            // The action button background is a rounded rectangle built in code from the theme's
            // corner radius and button color.
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.RECTANGLE);
            bg.setCornerRadius(resources.getDimension(AttachChooserPresenter.this.themeColors.getCornerRadius()));
            bg.setColor(resources.getColor(AttachChooserPresenter.this.themeColors.getButtonColor()));
            actionButton.setTextColor(resources.getColor(AttachChooserPresenter.this.themeColors.getButtonTextColor()));
            actionButton.setBackground(bg);
            actionButton.setOnClickListener(this::onUnselectClicked);

            // The media list scrolls horizontally and the file list vertically.
            LinearLayoutManager mediaLayoutManager =
                    new LinearLayoutManager(layout.getContext(), RecyclerView.HORIZONTAL, false);

            mediaList.setLayoutManager(mediaLayoutManager);
            int spacing = layout.getResources().getDimensionPixelSize(
                    AttachDimens.mediaSpacing
            );
            mediaList.h(new SpacingItemDecoration(spacing, 0, 0, true));
            mediaList.setHasFixedSize(true);
            mediaList.setItemAnimator(null);
            mediaList.l(new PagingScrollListener(mediaLayoutManager) {

                @SuppressLint("MissingPermission")
                @Override
                public void onLoadMore(int position) {
                    if (AttachChooserPresenter.isCompact(AttachChooserPresenter.this)) {
                        return;
                    }
                    // The leading header item is not part of the loaded data
                    if (AttachChooserPresenter.getChooserController(AttachChooserPresenter.this).hasHeader()) {
                        position--;
                    }
                    //noinspection ConstantConditions
                    if (PermissionUtils.hasPermission(ChooserViewHolder.this.layout.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        sourceResolver.loadMore(position, 25);
                    }
                }
            });

            fileList.setLayoutManager(new LinearLayoutManager(layout.getContext(), RecyclerView.VERTICAL, false));
            // The file list shows selectionTracker, whose item clicks go to
            // SelectionChangeListener.
            fileList.setAdapter(getSelectionTracker(AttachChooserPresenter.this));

            Drawable divider = ResourceUtils.getDrawable(layout.getContext(), AttachDrawables.divider);
            // Throws NullPointerException if the divider drawable cannot be resolved, before any
            // decoration is added.
            Objects.requireNonNull(divider);
            fileList.h(new DividerDecoration(divider));
            fileList.setHasFixedSize(true);
            fileList.setItemAnimator(null);
            // The media adapter is set only after the layout manager, spacing and scroll listener
            // are in place.
            mediaList.setAdapter(getChooserController(AttachChooserPresenter.this));
        }

        /**
         * Opens the editor through the presenter, then reports the current selection count from
         * SelectedChatsStore with the "chooser" source.
         */
        private void onPickClicked(View view) {
            getPresenter(AttachChooserPresenter.this).onEditClicked();
            decoration.reportEditorOpened(
                    SelectedChatsStore.getInstance().getSelectedItems().size(),
                    "chooser"
            );
        }

        private void onSelectClicked(View view) {
            setChooserSelected("chooser", true);
        }
        private void onUnselectClicked(View view) {
            setChooserSelected("chooser", false);
        }

        @Override
        public void appendItems(List<ImageInfo3> data) {
            getChooserController(AttachChooserPresenter.this).appendItems(data);
        }

        @Override
        public void reset() {
            mediaList.m1(0);
        }

        @Override
        public void setItems(List<ImageInfo3> data) {
            getChooserController(AttachChooserPresenter.this).setItems(data);
        }

        @Override
        public void setAttachmentInfo(AttachmentInfo attachmentInfo) {
            getSelectionTracker(AttachChooserPresenter.this).updateItems(attachmentInfo);
        }

        /**
         * The hint becomes visible only when the select-all flag is set; this method never hides
         * it, and showFiles does.
         */
        @Override
        public void showChooser(int recentRowCount) {
            if (isSelectAll(AttachChooserPresenter.this)) {
                hintView.setVisibility(View.VISIBLE);
            }
            chooserContainer.setVisibility(View.VISIBLE);
            fileList.setVisibility(View.GONE);
        }

        @Override
        public void clear() {
            getChooserController(AttachChooserPresenter.this).clear();
        }

        @Override
        public void refresh() {
            getChooserController(AttachChooserPresenter.this).refresh();
        }

        @Override
        public void setFirstPage(boolean first) {
            getChooserController(AttachChooserPresenter.this).setFirstPage(first);
        }

        /**
         * Only stores the flag; it does not push it back to the presenter.
         */
        @Override
        public void onSelectAllChanged(boolean selectAll) {
            setSelectAllFlag(AttachChooserPresenter.this, selectAll);
        }

        @Override
        public void showFiles() {
            hintView.setVisibility(View.GONE);
            chooserContainer.setVisibility(View.GONE);
            fileList.setVisibility(View.VISIBLE);
        }

        /**
         * Like the other dialog-host calls in this file, this does nothing while dialogHost is
         * null.
         */
        @Override
        public void showItems(List<ImageInfo3> items, String currentChatId, boolean selectAll) {
            if (getDialogHost(AttachChooserPresenter.this) != null) {
                getDialogHost(AttachChooserPresenter.this).showItems(items, currentChatId, selectAll);
            }
        }

        @Override
        public void removeItem(final ImageInfo3 item) {
            if (getDialogHost(AttachChooserPresenter.this) != null) {
                getDialogHost(AttachChooserPresenter.this).removeItem(item);
            }
        }
    }

    /**
     * Static accessors through which the inner classes read and write the presenter's fields;
     * isCompact returns showCaption.
     */
    public static AttachmentState getThemeColors(AttachChooserPresenter $this) {
        return $this.themeColors;
    }

    public static void setSelectAllFlag(AttachChooserPresenter $this, boolean z) {
        $this.selectAllFlag = z;
    }

    public static String getTitleText(AttachChooserPresenter $this) {
        return $this.getSelectionTitle();
    }

    public static GalleryAdapter getChooserController(AttachChooserPresenter $this) {
        return $this.chooserController;
    }

    public static ChooserViewHolder getChooserHolder(AttachChooserPresenter $this) {
        return $this.chooserHolder;
    }

    public static String getChatTitle(AttachChooserPresenter $this) {
        return $this.chatTitle;
    }

    public static ScreenCallback getStateSaver(AttachChooserPresenter $this) {
        return $this.stateSaver;
    }

    public static boolean isSelectAll(AttachChooserPresenter $this) {
        return $this.selectAllFlag;
    }

    public static FileInfoDataSource getSourceResolver(AttachChooserPresenter $this) {
        return $this.sourceResolver;
    }

    public static SelectionHandler getSecondaryStateSaver(AttachChooserPresenter $this) {
        return $this.secondaryStateSaver;
    }

    public static boolean isCompact(AttachChooserPresenter $this) {
        return $this.showCaption;
    }

    public static UserListAdapter2 getSelectionTracker(AttachChooserPresenter $this) {
        return $this.selectionTracker;
    }

    public static ChatMessagesView getDialogHost(AttachChooserPresenter $this) {
        return $this.dialogHost;
    }

    public static AttachPresenter getPresenter(AttachChooserPresenter $this) {
        return $this.presenter;
    }

    /**
     * Forwards onSelected and onDeselected unchanged to the wrapped listener; the constructor uses
     * it only when not full size.
     */
    public class DelegatingChooserListener implements GalleryAdapter.SelectionListener {

        public final GalleryAdapter.SelectionListener delegate;

        public DelegatingChooserListener(GalleryAdapter.SelectionListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onSelected(ImageInfo3 source) {
            this.delegate.onSelected(source);
        }

        @Override
        public void onDeselected(ImageInfo3 source) {
            this.delegate.onDeselected(source);
        }
    }

    /**
     * Passes a clicked view to the dialog host's attachView.
     */
    public class ViewClickListener implements GalleryAdapter.ViewListener {

        public ViewClickListener() {}

        @Override
        public void onViewClick(View view) {
            if (getDialogHost(AttachChooserPresenter.this) != null) {
                getDialogHost(AttachChooserPresenter.this).attachView(view);
            }
        }
    }

    /**
     * The presenter is told first, then the action button text is reread from SelectedChatsStore,
     * because the selection count may have changed; before createView there is no holder to
     * update.
     */
    public class ChooserListener implements GalleryAdapter.SelectionListener {

        public ChooserListener() {
        }

        @Override
        public void onSelected(ImageInfo3 source) {
            AttachChooserPresenter.getPresenter(AttachChooserPresenter.this).onItemSelected(source);
            if (AttachChooserPresenter.getChooserHolder(AttachChooserPresenter.this) != null) {
                AttachChooserPresenter.getChooserHolder(AttachChooserPresenter.this).actionButton.setText(
                        AttachChooserPresenter.getTitleText(AttachChooserPresenter.this)
                );
            }
        }

        @Override
        public void onDeselected(ImageInfo3 source) {
            AttachChooserPresenter.getPresenter(AttachChooserPresenter.this).onItemDeselected(source);
            if (AttachChooserPresenter.getChooserHolder(AttachChooserPresenter.this) != null) {
                AttachChooserPresenter.getChooserHolder(AttachChooserPresenter.this).actionButton.setText(
                        AttachChooserPresenter.getTitleText(AttachChooserPresenter.this)
                );
            }
        }
    }

    /**
     * Sends a clicked file-list item to the dialog host's onMenuItemSelected.
     */
    public class SelectionChangeListener implements UserListAdapter2.Listener {

        public SelectionChangeListener() {}

        @Override
        public void onItemClick(AttachmentInfo.Item item) {
            if (getDialogHost(AttachChooserPresenter.this) != null) {
                getDialogHost(AttachChooserPresenter.this).onMenuItemSelected(item);
            }
        }
    }

    /**
     * Shows a tapped media item through the dialog host.
     */
    public class MessageSelectListener implements GalleryAdapter.ItemClickListener {

        public MessageSelectListener() {}

        @Override
        public void onItemClick(ImageInfo3 item) {
            if (getDialogHost(AttachChooserPresenter.this) != null) {
                getDialogHost(AttachChooserPresenter.this).showItem(item);
            }
        }
    }

    /**
     * Closing the chooser clears the dialog host's items.
     */
    public class ChooserCloseListener implements GalleryAdapter.CloseListener {

        public ChooserCloseListener() {}

        @Override
        public void onClose() {
            if (getDialogHost(AttachChooserPresenter.this) != null) {
                getDialogHost(AttachChooserPresenter.this).clearItems();
            }
        }
    }

    /**
     * The presenter is cancelled before it is reset.
     */
    public void resetPresenter() {
        this.presenter.cancel();
        this.presenter.reset();
    }
}
