/*
 * Runs a full-screen image gallery screen whose picks come back to the calling activity as
 * results. The constructor inflates the layout, caches its views in ViewerHolder and sets the
 * pager's adapter; the first non-empty page of data attaches a lazily built presenter and binds
 * the current item. bindItem wires every action button for the shown item: message actions finish
 * the activity with an Intent holding an action string and a ref or image info, while download and
 * share pass through a storage-permission check and then imageSaver.saveToFile. onCreate plays the
 * shared-element entry with a preview image and shows the pager and bars once it ends. onDestroy
 * cancels pending saves, and onSaveInstanceState stores the current image and its same-chat
 * gallery.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.yandex.messaging.MessagingFileProvider;

import com.yandex.messaging.internal.LocalMessageRef;
import com.yandex.messaging.internal.ServerMessageRef;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.Job;

public final class ImageViewer extends BaseBrick implements ViewPager.OnPageChangeListener {
   public final FragmentActivity activity;
   public final ImageInfo preview;
   public final ImageManager imageManager;
   public final Dependencies permissionManager;
   public final MessageDeleteConfirmation messageDeleteConfirmation;
   public final ImageSaver imageSaver;
   public final Bundle savedState;
   public final ImageViewerAdapter imagesAdapter;
   public final FrameLayout rootView;
   public final ImageViewer.ViewerHolder views;
   /**
    * Holds the ImagePresenter, which is built on the first getViewerAdapter call from
    * imagesAdapter and the action bar.
    */
   public final Lazy viewerAdapterLazy;
   /**
    * At most one save per purpose is tracked: a new download or share cancels the job in its own
    * field, and onDestroy cancels both.
    */
   public Job downloadJob;
   public Job shareJob;
   public static final ImageViewer.Companion companion = new ImageViewer.Companion((DefaultConstructorMarker)null);

   public ImageViewer(FragmentActivity activity, ImageInfo preview, ImageManager imageManager, Dependencies permissionManager, MessageDeleteConfirmation messageDeleteConfirmation, ImageSaver imageSaver, Bundle savedState, ImageViewerAdapter imagesAdapter) {
      super();
      this.activity = activity;
      this.preview = preview;
      this.imageManager = imageManager;
      this.permissionManager = permissionManager;
      this.messageDeleteConfirmation = messageDeleteConfirmation;
      this.imageSaver = imageSaver;
      this.savedState = savedState;
      this.imagesAdapter = imagesAdapter;
      // The cast on the next line needs the layout's root to be a FrameLayout.
      View view = this.inflate(activity, R.layout.image_viewer_layout);
      this.rootView = (FrameLayout)view;
      this.views = new ImageViewer.ViewerHolder(this.rootView);
      this.viewerAdapterLazy = LazyKt.lazy((Function0)(new Function0<ImagePresenter>() {
         public final ImagePresenter invoke() {
            return new ImagePresenter(ImageViewer.this.imagesAdapter, ImageViewer.this.views.getActionBar());
         }
      }));
      ViewPager pager = this.views.getPager();
      // The listener is installed before setAdapter, so the first page that loads already reaches
      // it.
      imagesAdapter.setListener(new PagedAdapter.PageListener() {
         public void onPageLoaded(List data) {
            if (!data.isEmpty()) {
               // The presenter is attached once the first page of data arrives.
               if (!ImageViewer.this.getViewerAdapter().isAttached()) {
                  ImageViewer.this.getViewerAdapter().attach(ImageViewer.this.views.getPager());
               }

               ImageViewer viewer = ImageViewer.this;
               // Binds the item at the pager's current index, which must lie inside the loaded
               // list; on a first load the pager sits at 0, so data[0] is bound.
               viewer.bindItem((ImageItem)data.get(viewer.views.getPager().getCurrentItem()));
            }

         }
      });
      pager.setAdapter(imagesAdapter);
   }

   /**
    * Static bridges that let the nested callback classes reach this viewer's methods and activity.
    */
   public static final FragmentActivity activityOf(ImageViewer viewer) {
      return viewer.activity;
   }

   public static final void forward(ImageViewer viewer, ServerMessageRef ref) {
      viewer.forward(ref);
   }

   public static final void pin(ImageViewer viewer, ServerMessageRef ref) {
      viewer.pin(ref);
   }

   public static final void reply(ImageViewer viewer, ServerMessageRef ref) {
      viewer.reply(ref);
   }

   public static final void requestDelete(ImageViewer viewer, ServerMessageRef ref) {
      viewer.requestDelete(ref);
   }

   public static final void resend(ImageViewer viewer, ImageInfo info) {
      viewer.resend(info);
   }

   public static final void shareImage(ImageViewer viewer, ImageItem item) {
      viewer.shareImage(item);
   }

   public static final void showMessage(ImageViewer viewer, LocalMessageRef ref) {
      viewer.showMessage(ref);
   }

   /**
    * Rebinds every control for one item. Each set*Click call replaces the button's previous
    * listener, or sets null when the ref is absent, so a listener left from the previously shown
    * page never survives.
    */
   public final void bindItem(ImageItem item) {
      ImageViewer.ViewerHolder holder = this.views;
      // Gives the transition image the shown item's name in place of the preview's name set in
      // onCreate.
      holder.getTransitionImage().setTransitionName(item.getImageInfo().getTransitionName());
      holder.getFromText().setText((CharSequence)item.getFrom());
      holder.getSendTimeText().setText((CharSequence)item.getSendTime());
      holder.getDownloadButton().setVisibility(View.VISIBLE);
      // Download and share are shown for every item, and both run only after
      // runWithStoragePermission allows them.
      holder.getDownloadButton().setOnClickListener(clicked -> this.runWithStoragePermission(new ImageViewer.DownloadAction(this, item)));
      holder.getShareButton().setVisibility(View.VISIBLE);
      holder.getShareButton().setOnClickListener(clicked -> this.runWithStoragePermission(new ImageViewer.ShareAction(this, item)));
      // uiState may be null; then forward, reply, pin, show-message, remove and resend all get a
      // null listener, and remove is also hidden.
      MessageUiState uiState = item.getUiState();
      Function1 callback = (Function1)(new ImageViewer.ForwardCallback(this));
      View button = holder.getForwardButton();
      ServerMessageRef forwardRef;
      if (uiState != null) {
         forwardRef = uiState.getForwardRef();
      } else {
         forwardRef = null;
      }

      // Only the listener changes here; the forward, reply, pin and show-message buttons keep
      // their visibility whether or not a ref exists.
      this.setServerRefClick(button, forwardRef, callback);
      callback = (Function1)(new ImageViewer.ReplyCallback(this));
      button = holder.getReplyButton();
      ServerMessageRef serverRef;
      if (uiState != null) {
         serverRef = uiState.getReplyRef();
      } else {
         serverRef = null;
      }

      this.setServerRefClick(button, serverRef, callback);
      callback = (Function1)(new ImageViewer.PinCallback(this));
      button = holder.getPinButton();
      if (uiState != null) {
         serverRef = uiState.getPinRef();
      } else {
         serverRef = null;
      }

      this.setServerRefClick(button, serverRef, callback);
      Function1 localCallback = (Function1)(new ImageViewer.ShowMessageCallback(this));
      button = holder.getShowMessageButton();
      LocalMessageRef localRef;
      if (uiState != null) {
         localRef = uiState.getLocalRef();
      } else {
         localRef = null;
      }

      this.setLocalRefClick(button, localRef, localCallback);
      View removeButton = holder.getRemoveButton();
      int visibility;
      // The remove button is hidden when there is nothing to delete.
      if (uiState == null || uiState.getRemoveRef() == null) {
         visibility = View.GONE;
      } else {
         visibility = View.VISIBLE;
      }

      removeButton.setVisibility(visibility);
      callback = (Function1)(new ImageViewer.DeleteCallback(this));
      button = holder.getRemoveButton();
      if (uiState != null) {
         serverRef = uiState.getRemoveRef();
      } else {
         serverRef = null;
      }

      this.setServerRefClick(button, serverRef, callback);
      ImageInfo imageInfo = item.getImageInfo();
      Function1 resendCallback = (Function1)(new ImageViewer.ResendCallback(this));
      View resendButton = holder.getResendButton();
      boolean resendable;
      // Resend receives the image info only when uiState marks the item resendable; otherwise a
      // null info clears the click listener.
      if (uiState != null && uiState.isResendable()) {
         resendable = true;
      } else {
         resendable = false;
      }

      ImageInfo resendInfo;
      if (resendable) {
         resendInfo = imageInfo;
      } else {
         resendInfo = null;
      }

      this.setInfoClick(resendButton, resendInfo, resendCallback);
   }

   /**
    * Cancelling the earlier job first means a second tap restarts the save, so only the newest
    * job's DownloadCallback is tracked.
    */
   public final void downloadImage(ImageItem item) {
      Job job = this.downloadJob;
      if (job != null) {
         job.cancel((CancellationException)null);
      }

      this.downloadJob = this.imageSaver.saveToFile(item.getImageInfo(), (Function1)(new ImageViewer.DownloadCallback(this)));
   }

   /**
    * Each finishWith* method puts one extra under a fixed key ("image_info", "local_ref" or
    * "server_ref"), sets RESULT_OK and finishes, so the caller tells actions apart by the Intent's
    * action string.
    */
   public final void finishWithImage(String action, ImageInfo info) {
      Activity host = (Activity)this.activity;
      Intent intent = new Intent(action);
      intent.putExtra("image_info", info);
      host.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
   }

   public final void finishWithLocalRef(String action, LocalMessageRef ref) {
      Activity host = (Activity)this.activity;
      Intent intent = new Intent(action);
      intent.putExtra("local_ref", ref);
      host.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
   }

   public final void finishWithServerRef(String action, ServerMessageRef ref) {
      Activity host = (Activity)this.activity;
      Intent intent = new Intent(action);
      intent.putExtra("server_ref", ref);
      host.setResult(Activity.RESULT_OK, intent);
      this.activity.finish();
   }

   public final void forward(ServerMessageRef ref) {
      this.finishWithServerRef("ACTION_FORWARD", ref);
   }

   public final ImagePresenter getViewerAdapter() {
      return (ImagePresenter)this.viewerAdapterLazy.getValue();
   }

   @Override
   public FrameLayout getView() {
      return this.rootView;
   }

   public final void pin(ServerMessageRef ref) {
      this.finishWithServerRef("ACTION_PIN", ref);
   }

   public final void reply(ServerMessageRef ref) {
      this.finishWithServerRef("ACTION_REPLY", ref);
   }

   public final void requestDelete(ServerMessageRef ref) {
      // Deletion is not sent straight away: the result with ACTION_DELETE is set only when the
      // confirmation runs the DeleteRunnable.
      this.messageDeleteConfirmation.confirm(1, (Runnable)(new ImageViewer.DeleteRunnable(this, ref)));
   }

   public final void resend(ImageInfo info) {
      this.finishWithImage("ACTION_RESEND", info);
   }

   public final void runWithStoragePermission(Function0<Unit> action) {
      // Below API 30 the storage permission must be granted before the action runs.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && !this.permissionManager.isGranted(Permission.WRITE_EXTERNAL_STORAGE)) {
         // Request code 44000 is the same one unregistered in onDestroy, and it ties the result
         // listener to this request.
         PermissionRequest request = (new PermissionRequestBuilder()).setRequestCode(44000).addRequiredPermission(Permission.WRITE_EXTERNAL_STORAGE).build();
         // Dropping the earlier listener first means only the latest action runs after a grant,
         // even when an earlier request was left unanswered.
         this.permissionManager.unregisterResultListener(44000);
         // PermissionCallback runs the action only if WRITE_EXTERNAL_STORAGE is in the granted
         // set; on denial nothing happens.
         this.permissionManager.registerResultListener(44000, (Function1)(new ImageViewer.PermissionCallback(action)));
         this.permissionManager.requestPermissions(request);
      } else {
         action.invoke();
      }
   }

   /**
    * The three set*Click helpers share one rule: a non-null value is captured in a listener that
    * passes it to the action, and a null value installs a null listener, so a tap runs nothing.
    */
   public final void setInfoClick(View view, ImageInfo info, Function1<? super ImageInfo, Unit> action) {
      View.OnClickListener listener = null;
      if (info != null) {
         listener = clicked -> action.invoke(info);
      }

      view.setOnClickListener(listener);
   }

   public final void setLocalRefClick(View view, LocalMessageRef ref, Function1<? super LocalMessageRef, Unit> action) {
      View.OnClickListener listener = null;
      if (ref != null) {
         listener = clicked -> action.invoke(ref);
      }

      view.setOnClickListener(listener);
   }

   public final void setServerRefClick(View view, ServerMessageRef ref, Function1<? super ServerMessageRef, Unit> action) {
      View.OnClickListener listener = null;
      if (ref != null) {
         listener = clicked -> action.invoke(ref);
      }

      view.setOnClickListener(listener);
   }

   /**
    * Works like downloadImage but tracks its own job, so a share and a download can run at the
    * same time while each cancels only its own earlier run.
    */
   public final void shareImage(ImageItem item) {
      Job job = this.shareJob;
      if (job != null) {
         job.cancel((CancellationException)null);
      }

      this.shareJob = this.imageSaver.saveToFile(item.getImageInfo(), (Function1)(new ImageViewer.ShareCallback(this)));
   }

   public final void showMessage(LocalMessageRef ref) {
      this.finishWithLocalRef("ACTION_SHOW_MESSAGE", ref);
   }

   @Override
   public void onCreate() {
      super.onCreate();
      this.views.getGoBackButton().setOnClickListener(new View.OnClickListener() {
         public final void onClick(View view) {
            // finishAfterTransition lets the activity leave through its transition rather than
            // closing at once.
            ImageViewer.activityOf(ImageViewer.this).finishAfterTransition();
         }
      });
      // Until the first item is bound, the transition image carries the preview's name so the
      // entering shared element can match it.
      this.views.getTransitionImage().setTransitionName(this.preview.getTransitionName());
      this.views.getPager().addOnPageChangeListener((ViewPager.OnPageChangeListener)this);
      if (this.savedState == null) {
         // First launch: show the preview image until the shared element transition ends.
         Point size = DisplayUtils.getDisplaySize(this.activity);
         this.views.getPager().setVisibility(View.INVISIBLE);
         this.views.getToolbar().setVisibility(View.INVISIBLE);
         this.views.getActionBar().setVisibility(View.INVISIBLE);
         this.views.getTransitionImage().setVisibility(View.VISIBLE);
         int x = size.x;
         Integer requestedWidth = this.preview.getRequestedWidth();
         // The preview is loaded no larger than the display. For example, on a 1080x1920 display
         // with no requested width and a preview width of 2000, the width is min(1080, 2000) =
         // 1080.
         int width = Math.min(x, requestedWidth != null ? requestedWidth.intValue() : this.preview.getWidth());
         int y = size.y;
         Integer requestedHeight = this.preview.getRequestedHeight();
         int height = Math.min(y, requestedHeight != null ? requestedHeight.intValue() : this.preview.getHeight());
         // Both success and failure call startPostponedEnterTransition, so the postponed entry
         // starts whether or not the preview loads.
         ImageRequestViewsKt.setListener(ImageRequestViewsKt.scaleMode(this.imageManager.load(this.preview.getUrl()).width(width).height(height), ScaleMode.FIT_CENTER), new ImageRequestListener() {
            public void onLoadFailed() {
               ImageViewer.activityOf(ImageViewer.this).startPostponedEnterTransition();
            }

            public void onLoadSuccess(CachedBitmap cachedBitmap) {
               ImageViewer.this.views.getTransitionImage().setImageBitmap(cachedBitmap.getBitmap());
               ImageViewer.activityOf(ImageViewer.this).startPostponedEnterTransition();
            }
         });
      }

      // The listener is added on every create, including restores from saved state, when no
      // preview load is started.
      this.activity.getWindow().getSharedElementEnterTransition().addListener(new Transition.TransitionListener() {
         public void onTransitionCancel(Transition transition) {
            // On cancel only the toolbar and action bar are animated in; the pager and transition
            // image are left as they are.
            ViewVisibility.setVisibleAnimated(ImageViewer.this.views.getToolbar());
            ViewVisibility.setVisibleAnimated(ImageViewer.this.views.getActionBar());
         }

         public void onTransitionEnd(Transition transition) {
            ViewVisibility.setVisible(ImageViewer.this.views.getToolbar(), true);
            ViewVisibility.setVisible(ImageViewer.this.views.getActionBar(), true);
            ViewVisibility.setVisibleAnimated(ImageViewer.this.views.getPager());
            ImageView transitionImage = ImageViewer.this.views.getTransitionImage();
            // The preview is hidden in a posted runnable, so it is removed on a later message-loop
            // pass rather than inside the callback that starts the pager's fade-in.
            transitionImage.post(() -> ImageViewer.this.views.getTransitionImage().setVisibility(View.GONE));
         }

         public void onTransitionPause(Transition transition) {
         }

         public void onTransitionResume(Transition transition) {
         }

         public void onTransitionStart(Transition transition) {
         }
      });
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Same request code used in runWithStoragePermission, so a pending permission result no
      // longer reaches this viewer.
      this.permissionManager.unregisterResultListener(44000);
      Job job = this.downloadJob;
      if (job != null) {
         job.cancel((CancellationException)null);
      }

      this.downloadJob = null;
      job = this.shareJob;
      if (job != null) {
         job.cancel((CancellationException)null);
      }

      this.shareJob = null;
   }

   @Override
   public void onPageScrollStateChanged(int state) {
   }

   @Override
   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   @Override
   public void onPageSelected(int position) {
      // Each page change rebinds the buttons and text to the newly selected item.
      this.bindItem(this.imagesAdapter.getItem(position));
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Skipped when the adapter is empty, because getItem(currentItem) needs at least one item.
      if (this.imagesAdapter.getItemCount() != 0) {
         int currentItem = this.views.getPager().getCurrentItem();
         ImageInfo currentInfo = this.imagesAdapter.getItem(currentItem).getImageInfo();
         // Collects the image info of every item sharing the current item's chat;
         // collectionSizeOrDefault gives the collection's size as the initial capacity, or 10 for
         // other iterables.
         Iterable items = (Iterable)this.imagesAdapter.getItemsWithSameChat(currentItem);
         Collection infos = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10)));
         Iterator iterator = items.iterator();

         while(iterator.hasNext()) {
            infos.add(((ImageItem)iterator.next()).getImageInfo());
         }

         outState.putParcelable("state_current_item", currentInfo);
         outState.putParcelableArrayList("state_current_gallery", new ArrayList(infos));
      }

   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }

   /**
    * Routes the remove button's ref to requestDelete, which asks for confirmation first.
    */
   private static final class DeleteCallback extends Lambda<Unit> implements Function1<ServerMessageRef, Unit> {
      final ImageViewer viewer;

      DeleteCallback(ImageViewer viewer) {
         super(1);
         this.viewer = viewer;
      }

      public final Unit invoke(ServerMessageRef ref) {
         ImageViewer.requestDelete(this.viewer, ref);
         return Unit.INSTANCE;
      }
   }

   private static final class DeleteRunnable implements Runnable {
      final ImageViewer viewer;
      final ServerMessageRef ref;

      DeleteRunnable(ImageViewer viewer, ServerMessageRef ref) {
         this.viewer = viewer;
         this.ref = ref;
      }

      public final void run() {
         this.viewer.finishWithServerRef("ACTION_DELETE", this.ref);
      }
   }

   /**
    * Deferred download passed to runWithStoragePermission, so the save starts either at once or
    * after a grant.
    */
   public static final class DownloadAction extends Lambda<Unit> implements Function0<Unit> {
      public final ImageViewer viewer;
      public final ImageItem item;

      public DownloadAction(ImageViewer viewer, ImageItem item) {
         super(0);
         this.viewer = viewer;
         this.item = item;
      }

      public Unit invoke() {
         this.viewer.downloadImage(this.item);
         return Unit.INSTANCE;
      }
   }

   /**
    * Runs with the saved file: it registers the file with the gallery through MediaStoreUtils,
    * then shows a short toast (duration 0).
    */
   private static final class DownloadCallback extends Lambda<Unit> implements Function1<File, Unit> {
      final ImageViewer viewer;

      DownloadCallback(ImageViewer viewer) {
         super(1);
         this.viewer = viewer;
      }

      public final Unit invoke(File file) {
         MediaStoreUtils.addToGallery(ImageViewer.activityOf(this.viewer), file);
         Toast.makeText(ImageViewer.activityOf(this.viewer), StringIds.image_saved, 0).show();
         return Unit.INSTANCE;
      }
   }

   private static final class ForwardCallback extends Lambda<Unit> implements Function1<ServerMessageRef, Unit> {
      final ImageViewer viewer;

      ForwardCallback(ImageViewer viewer) {
         super(1);
         this.viewer = viewer;
      }

      public final Unit invoke(ServerMessageRef ref) {
         ImageViewer.forward(this.viewer, ref);
         return Unit.INSTANCE;
      }
   }

   /**
    * Runs the wrapped action only if the storage permission was granted; any other result is
    * ignored.
    */
   public static final class PermissionCallback extends Lambda<Unit> implements Function1<PermissionRequestResult, Unit> {
      public final Function0<Unit> action;

      public PermissionCallback(Function0<Unit> action) {
         super(1);
         this.action = action;
      }

      public final Unit invoke(PermissionRequestResult result) {
         if (result.getGrantedPermissions().contains(Permission.WRITE_EXTERNAL_STORAGE)) {
            this.action.invoke();
         }

         return Unit.INSTANCE;
      }
   }

   private static final class PinCallback extends Lambda<Unit> implements Function1<ServerMessageRef, Unit> {
      final ImageViewer viewer;

      PinCallback(ImageViewer viewer) {
         super(1);
         this.viewer = viewer;
      }

      public final Unit invoke(ServerMessageRef ref) {
         ImageViewer.pin(this.viewer, ref);
         return Unit.INSTANCE;
      }
   }

   private static final class ReplyCallback extends Lambda<Unit> implements Function1<ServerMessageRef, Unit> {
      final ImageViewer viewer;

      ReplyCallback(ImageViewer viewer) {
         super(1);
         this.viewer = viewer;
      }

      public final Unit invoke(ServerMessageRef ref) {
         ImageViewer.reply(this.viewer, ref);
         return Unit.INSTANCE;
      }
   }

   private static final class ResendCallback extends Lambda<Unit> implements Function1<ImageInfo, Unit> {
      final ImageViewer viewer;

      ResendCallback(ImageViewer viewer) {
         super(1);
         this.viewer = viewer;
      }

      public final Unit invoke(ImageInfo info) {
         ImageViewer.resend(this.viewer, info);
         return Unit.INSTANCE;
      }
   }

   public static final class ShareAction extends Lambda<Unit> implements Function0<Unit> {
      public final ImageViewer viewer;
      public final ImageItem item;

      public ShareAction(ImageViewer viewer, ImageItem item) {
         super(0);
         this.viewer = viewer;
         this.item = item;
      }

      public Unit invoke() {
         this.viewer.shareImage(this.item);
         return Unit.INSTANCE;
      }
   }

   private static final class ShareCallback extends Lambda<Unit> implements Function1<File, Unit> {
      final ImageViewer viewer;

      ShareCallback(ImageViewer viewer) {
         super(1);
         this.viewer = viewer;
      }

      public final Unit invoke(File file) {
         Intent intent = ShareCompat.IntentBuilder.from(ImageViewer.activityOf(this.viewer)).setType("image/*").addStream(MessagingFileProvider.Companion.createUri(ImageViewer.activityOf(this.viewer), new File(file.getPath()))).setChooserTitle(StringIds.share_image_title).createChooserIntent();
         ImageViewer.activityOf(this.viewer).startActivity(intent);
         return Unit.INSTANCE;
      }
   }

   private static final class ShowMessageCallback extends Lambda<Unit> implements Function1<LocalMessageRef, Unit> {
      final ImageViewer viewer;

      ShowMessageCallback(ImageViewer viewer) {
         super(1);
         this.viewer = viewer;
      }

      public final Unit invoke(LocalMessageRef ref) {
         ImageViewer.showMessage(this.viewer, ref);
         return Unit.INSTANCE;
      }
   }

   /**
    * Looks up each control by id once at construction; the casts require the layout's views with
    * those ids to be a ViewGroup, ViewPager, ImageView or TextView as declared.
    */
   public static final class ViewerHolder {
      public final ViewGroup actionBar;
      public final View goBackButton;
      public final View downloadButton;
      public final View forwardButton;
      public final TextView fromText;
      public final View pinButton;
      public final ImageView transitionImage;
      public final View removeButton;
      public final View replyButton;
      public final View resendButton;
      public final TextView sendTimeText;
      public final View shareButton;
      public final View showMessageButton;
      public final ViewGroup toolbar;
      public final ViewPager pager;

      public ViewerHolder(View itemView) {
         View view = itemView.findViewById(ViewIds.image_viewer_toolbar);
         this.toolbar = (ViewGroup)view;
         view = itemView.findViewById(ViewIds.view_pager);
         this.pager = (ViewPager)view;
         view = itemView.findViewById(ViewIds.transition_image);
         this.transitionImage = (ImageView)view;
         view = itemView.findViewById(ViewIds.action_bar);
         this.actionBar = (ViewGroup)view;
         view = itemView.findViewById(ViewIds.reply);
         this.replyButton = view;
         view = itemView.findViewById(ViewIds.forward);
         this.forwardButton = view;
         view = itemView.findViewById(ViewIds.resend);
         this.resendButton = view;
         view = itemView.findViewById(ViewIds.show_message);
         this.showMessageButton = view;
         view = itemView.findViewById(ViewIds.download);
         this.downloadButton = view;
         view = itemView.findViewById(ViewIds.share);
         this.shareButton = view;
         view = itemView.findViewById(ViewIds.pin);
         this.pinButton = view;
         view = itemView.findViewById(ViewIds.go_back);
         this.goBackButton = view;
         view = itemView.findViewById(ViewIds.remove);
         this.removeButton = view;
         view = itemView.findViewById(ViewIds.from);
         this.fromText = (TextView)view;
         view = itemView.findViewById(ViewIds.send_time);
         this.sendTimeText = (TextView)view;
      }

      public final ViewGroup getActionBar() {
         return this.actionBar;
      }

      public final View getDownloadButton() {
         return this.downloadButton;
      }

      public final View getForwardButton() {
         return this.forwardButton;
      }

      public final View getGoBackButton() {
         return this.goBackButton;
      }

      public final TextView getFromText() {
         return this.fromText;
      }

      public final ViewPager getPager() {
         return this.pager;
      }

      public final View getPinButton() {
         return this.pinButton;
      }

      public final View getRemoveButton() {
         return this.removeButton;
      }

      public final View getReplyButton() {
         return this.replyButton;
      }

      public final View getResendButton() {
         return this.resendButton;
      }

      public final TextView getSendTimeText() {
         return this.sendTimeText;
      }

      public final View getShareButton() {
         return this.shareButton;
      }

      public final View getShowMessageButton() {
         return this.showMessageButton;
      }

      public final ImageView getTransitionImage() {
         return this.transitionImage;
      }

      public final ViewGroup getToolbar() {
         return this.toolbar;
      }
   }
}
