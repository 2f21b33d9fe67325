/*
 * Binds one file entry to a list row that shows title, author and a file icon with size and
 * progress, and turns taps into download, open or show-in-chat actions. The constructor inflates
 * the row, looks up its child views and builds a FileProgressView around the image and size views.
 * bind() stores the current FileListItem, hands its attachment to that progress view and installs
 * click listeners; unbind() clears the item, the progress binding and the listeners. A tap chooses
 * an action from the progress view's state, and a long tap or the menu button opens a context menu
 * built from the stored item.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class FileItemViewHolder extends BaseViewHolder {
   public static final FileItemCompanion COMPANION = new FileItemCompanion(null);
   /**
    * Computed once for the class with Dimens.dp(9) and passed to every FileProgressView as its
    * icon size.
    */
   public static final int ICON_SIZE = Dimens.dp(9);
   public final LazyValue<ContextMenu> dialogMenu;
   public final MessageSender2 chatActions;
   public final FileOpenHelper fileOpenHelper;
   public final Navigator navigator;
   public final Request chatRequest;
   public final TextView titleView;
   public final ImageView imageView;
   public final TextView sizeView;
   public final TextView authorView;
   public final ImageButton menuButton;
   public final FileProgressView fileProgressBinder;
   /**
    * Item from the latest bind(), null before the first bind and after unbind(); showFileMenu
    * reads it.
    */
   public FileListItem fileItem;

   public FileItemViewHolder(ViewGroup parent, FileSizeConfig fileIcons, CacheManager cacheManager, ImageLoader fileProgressObservable, LazyValue<ContextMenu> dialogMenu, MessageSender2 chatActions, FileOpenHelper fileOpenHelper, Navigator navigator, Request chatRequest) {
      super(ViewInflater.inflate(parent, R.layout.files_browser_item));
      NullSafety.checkParameter(parent, "parent");
      NullSafety.checkParameter(fileIcons, "fileIcons");
      NullSafety.checkParameter(cacheManager, "cacheManager");
      NullSafety.checkParameter(fileProgressObservable, "fileProgressObservable");
      NullSafety.checkParameter(dialogMenu, "dialogMenu");
      NullSafety.checkParameter(chatActions, "chatActions");
      NullSafety.checkParameter(fileOpenHelper, "fileOpenHelper");
      NullSafety.checkParameter(navigator, "navigator");
      NullSafety.checkParameter(chatRequest, "chatRequest");
      this.dialogMenu = dialogMenu;
      this.chatActions = chatActions;
      this.fileOpenHelper = fileOpenHelper;
      this.navigator = navigator;
      this.chatRequest = chatRequest;
      View view = this.itemView.findViewById(R.id.files_browser_item_title);
      NullSafety.checkValue(view, "itemView.findViewById(R.\u2026files_browser_item_title)");
      this.titleView = (TextView)view;
      view = this.itemView.findViewById(R.id.files_browser_item_image);
      NullSafety.checkValue(view, "itemView.findViewById(R.\u2026files_browser_item_image)");
      this.imageView = (ImageView)view;
      view = this.itemView.findViewById(R.id.files_browser_item_size);
      NullSafety.checkValue(view, "itemView.findViewById(R.\u2026.files_browser_item_size)");
      this.sizeView = (TextView)view;
      view = this.itemView.findViewById(R.id.files_browser_item_author);
      NullSafety.checkValue(view, "itemView.findViewById(R.\u2026iles_browser_item_author)");
      this.authorView = (TextView)view;
      view = this.itemView.findViewById(R.id.files_browser_item_menu_button);
      NullSafety.checkValue(view, "itemView.findViewById(R.\u2026browser_item_menu_button)");
      this.menuButton = (ImageButton)view;
      // Theme colours are resolved from the row's context and passed to the progress view with the
      // two icon resources.
      Context context = this.itemView.getContext();
      int defaultSize = FileSizeConfig.Defaults.getDefaultSize();
      Context accentContext = this.itemView.getContext();
      NullSafety.checkValue(accentContext, "itemView.context");
      int accentColor = ThemeAttrs.resolveColor(accentContext, R.attr.accentColor);
      Context secondaryContext = this.itemView.getContext();
      NullSafety.checkValue(secondaryContext, "itemView.context");
      int secondaryColor = ThemeAttrs.resolveColor(secondaryContext, R.attr.secondaryColor);
      int progressIcon = R.drawable.file_progress_icon;
      int stateIcon = R.drawable.file_state_icon;
      int iconSize = ICON_SIZE;
      Object progressCompanion = FileProgressView.COMPANION;
      NullSafety.checkValue(context, "context");
      // imageView and sizeView go to the progress view, which bind() later feeds the attachment,
      // so this class never sets the size text itself.
      this.fileProgressBinder = new FileProgressView(
         context, this.imageView, this.sizeView, fileProgressObservable, cacheManager, fileIcons, defaultSize, 0, stateIcon, progressIcon, accentColor, secondaryColor, iconSize, 128, (DefaultsMarker)null
      );
      FileItemViewHolder holder = this;
      // A long tap opens the file menu and returns true, which tells Android the event was
      // consumed.
      this.itemView.setOnLongClickListener(longClicked -> onLongClick(holder, longClicked));
   }

   /**
    * Static bridges that let the local action classes below reach the holder's navigator and
    * methods.
    */
   public static final Navigator getNavigator(FileItemViewHolder holder) {
      return holder.navigator;
   }

   public static final void openFileFor(FileItemViewHolder holder, String fileId) {
      holder.openFile(fileId);
   }

   public static final BottomMenu.Item fileMenuOf(FileItemViewHolder holder, FileListItem item) {
      return holder.buildFileMenu(item);
   }

   /**
    * Checks the progress view's state in order. If a download is required, it asks chatActions for
    * it. If the file is downloaded, fileOpenHelper opens it by id and name. Otherwise openFile
    * starts loading and asks chatActions to open it. fileName here is the title chosen in bind(),
    * which falls back to the id when the name is null.
    */
   public static final void onItemClick(FileItemViewHolder holder, String fileId, String fileName, View view) {
      NullSafety.checkParameter(holder, "this$0");
      NullSafety.checkParameter(fileId, "$fileId");
      NullSafety.checkParameter(fileName, "$fileName");
      if (holder.fileProgressBinder.isDownloadRequired()) {
         holder.requestDownload(fileId);
      } else if (holder.fileProgressBinder.isDownloaded()) {
         holder.openFileWithName(fileId, fileName);
      } else {
         holder.openFile(fileId);
      }
   }

   public static final void onMenuButtonClick(FileItemViewHolder holder, View view) {
      NullSafety.checkParameter(holder, "this$0");
      holder.showFileMenu();
   }

   public static final boolean onLongClick(FileItemViewHolder holder, View view) {
      NullSafety.checkParameter(holder, "this$0");
      holder.showFileMenu();
      return true;
   }

   /**
    * Returns without showing anything if no item is bound or the attachment lacks an id or a name;
    * a missing item is also reported to Diagnostics.assertNotNull.
    */
   public final void showFileMenu() {
      Diagnostics.assertNotNull(this.fileItem);
      FileListItem item = this.fileItem;
      if (item == null) {
         return;
      }
      String fileId = item.getAttach().fileId;
      if (fileId == null) {
         return;
      }
      String fileName = item.getAttach().fileName;
      if (fileName == null) {
         return;
      }
      // The open action is offered only while the file is neither downloaded nor awaiting a download.
      BottomMenu.Item openItem = !this.fileProgressBinder.isDownloaded() && !this.fileProgressBinder.isDownloadRequired() ? this.buildOpenFileAction(fileId) : null;
      ContextMenu menu = this.dialogMenu.get();
      BottomMenu.Header header = new BottomMenu.Header(TextUtils.TruncateAt.MIDDLE);
      // Local supplier that captures the item being shown, so the show-in-chat entry is built when
      // the menu asks for it.
      final class FileMenuSupplier extends BaseLambda<BottomMenu.Item> implements NoArgFunction<BottomMenu.Item> {
         @Override
         public final BottomMenu.Item invoke() {
            return FileItemViewHolder.fileMenuOf(FileItemViewHolder.this, item);
         }

         public FileMenuSupplier() {
            super(0);
         }
      }
      // Entries are a divider, then the show-in-chat item, then the optional open item. Either
      // supplier may yield null, as when the attachment has no size or the file is already
      // downloaded.
      menu.show(fileName, item, CollectionHelpers.listOf(
         new ContextMenu.Entry[]{ContextMenu.Entry.Divider.INSTANCE, new ContextMenu.Entry.Action(new FileMenuSupplier()), new ContextMenu.Entry.Action(new FileMenuLambda(openItem))}
      ), header);
   }

   /**
    * Puts the progress view into its loading state, then asks chatActions to open the file by id;
    * used by the plain tap path and by the menu's open entry.
    */
   public final void openFile(String fileId) {
      this.fileProgressBinder.startLoading();
      this.chatActions.openFile(fileId);
   }

   /**
    * Builds the show-in-chat entry, or returns null when the attachment lacks an id, a name or a
    * size. The id, name, size and current chat id are captured now, so a later tap navigates with
    * these values. For example an Integer size of 2048 becomes fileSize 2048L.
    */
   public final BottomMenu.Item buildFileMenu(FileListItem item) {
      String fileId = item.getAttach().fileId;
      if (fileId == null) {
         return null;
      }
      String fileName = item.getAttach().fileName;
      if (fileName == null) {
         return null;
      }
      Number size = item.getAttach().size;
      if (size == null) {
         return null;
      }
      long fileSize = size.longValue();
      String chatId = this.chatRequest.id();
      final class ShowInChatAction extends BaseLambda implements NoArgFunction {
         public final void perform() {
            FileItemViewHolder.getNavigator(FileItemViewHolder.this).navigate(new Destination.ChatFile(chatId, fileId, fileName, fileSize));
         }

         @Override
         public Object invoke() {
            perform();
            return UnitValue.INSTANCE;
         }

         public ShowInChatAction() {
            super(0);
         }
      }
      return new BottomMenu.Item(Integer.valueOf(R.drawable.ic_show_in_chat), null, R.string.show_in_chat, 0, new ShowInChatAction(), 10, null);
   }

   /**
    * Builds the open-file entry; its action calls openFile with the captured id, the same path a
    * tap takes when the file is neither downloaded nor awaiting a download.
    */
   public final BottomMenu.Item buildOpenFileAction(String fileId) {
      final class OpenFileAction extends BaseLambda implements NoArgFunction {
         public final void perform() {
            FileItemViewHolder.openFileFor(FileItemViewHolder.this, fileId);
         }

         @Override
         public Object invoke() {
            perform();
            return UnitValue.INSTANCE;
         }

         public OpenFileAction() {
            super(0);
         }
      }
      return new BottomMenu.Item(Integer.valueOf(R.drawable.ic_open_file), null, R.string.open_file, 0, new OpenFileAction(), 10, null);
   }

   public final void openFileWithName(String fileId, String fileName) {
      this.fileOpenHelper.open(fileId, fileName);
   }

   public final void requestDownload(String fileId) {
      this.chatActions.requestDownload(fileId);
   }

   /**
    * Stores the item first so the menu can read it. The title falls back to the file id when the
    * name is null; for example, id f1 with no name gives title f1. With no file id, the method
    * returns after filling the texts and the progress view and installs no tap or menu listeners.
    */
   @Override
   public void bind() {
      super.bind();
      Object data = this.data();
      FileListItem item = (FileListItem)data;
      this.fileItem = item;
      NullSafety.checkValue(data, "data().also {\n            fileItem = it\n        }");
      this.titleView.setText(item.getAttach().fileName);
      this.authorView.setText(item.getAuthor());
      this.fileProgressBinder.bind(item.getMessage().getId(), item.getAttach(), 0, item.getAttach().size);
      String fileId = item.getAttach().fileId;
      if (fileId == null) {
         return;
      }
      String fileName = item.getAttach().fileName;
      FileItemViewHolder holder = this;
      String title = fileName == null ? fileId : fileName;
      this.itemView.setOnClickListener(view -> onItemClick(holder, fileId, title, view));
      this.menuButton.setOnClickListener(view -> onMenuButtonClick(holder, view));
   }

   /**
    * Treats both items as numeric ids and compares their long values, so Integer 5 and Long 5
    * count as the same item.
    */
   @Override
   public boolean isSameItem(Object oldItem, Object newItem) {
      return this.areIdsEqual(((Number)oldItem).longValue(), ((Number)newItem).longValue());
   }

   /**
    * Drops the item, unbinds the progress view and removes listeners from the row and menu button,
    * so a recycled holder does not act on the previous item.
    */
   @Override
   public void unbind() {
      super.unbind();
      this.fileItem = null;
      this.fileProgressBinder.unbind();
      View itemView = this.itemView;
      NullSafety.checkValue(itemView, "itemView");
      ViewUtil.clearListeners(itemView);
      ViewUtil.clearListeners(this.menuButton);
   }

   public boolean areIdsEqual(long oldItemId, long newItemId) {
      return oldItemId == newItemId;
   }

   public static final class FileItemCompanion {
      public FileItemCompanion() {
      }

      public FileItemCompanion(DefaultsMarker marker) {
         this();
      }
   }
}
