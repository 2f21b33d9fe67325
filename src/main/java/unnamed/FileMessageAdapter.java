/*
 * RecyclerView adapter for a dated list of file messages: it keeps file, menu, navigation and chat
 * dependencies and passes them all into each FileViewHolder it creates. The date formatter goes to
 * DatedListAdapter.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class FileMessageAdapter extends DatedListAdapter {
    public final FileManager fileProgressObservable;
    public final FileStorage cacheManager;
    public final FileSizeConfig fileIcons;
    public final MessageSender2 chatActions;
    public final FileOpenHelper fileOpenHelper;
    public final BrickProvider<DialogMenu> dialogMenu;
    public final ChatNavigator navigator;
    public final ChatId2 chatRequest;

    public FileMessageAdapter(
            FileManager fileProgressObservable,
            FileStorage cacheManager,
            FileSizeConfig fileIcons,
            MessageSender2 chatActions,
            FileOpenHelper fileOpenHelper,
            BrickProvider<DialogMenu> dialogMenu,
            ChatNavigator navigator,
            ChatId2 chatRequest,
            DateFormatter dateFormatter
    ) {
        // Each constructor argument is passed to ei6.f together with its own name before it is
        // stored.
        super(dateFormatter);
        ei6.f(fileProgressObservable, "fileProgressObservable");
        ei6.f(cacheManager, "cacheManager");
        ei6.f(fileIcons, "fileIcons");
        ei6.f(chatActions, "chatActions");
        ei6.f(fileOpenHelper, "fileOpenHelper");
        ei6.f(dialogMenu, "dialogMenu");
        ei6.f(navigator, "navigator");
        ei6.f(chatRequest, "chatRequest");
        ei6.f(dateFormatter, "dateFormatter");
        this.fileProgressObservable = fileProgressObservable;
        this.cacheManager = cacheManager;
        this.fileIcons = fileIcons;
        this.chatActions = chatActions;
        this.fileOpenHelper = fileOpenHelper;
        this.dialogMenu = dialogMenu;
        this.navigator = navigator;
        this.chatRequest = chatRequest;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ei6.f(holder, "holder");
        // Binding requires both a FileListItem and a FileViewHolder; anything else throws
        // IllegalStateException. The item's key and the item itself are passed to bind.
        ListItem message = getItem(position);
        if (!(message instanceof FileListItem)) {
            throw new IllegalStateException("Check failed.".toString());
        } else if (!(holder instanceof FileViewHolder)) {
            throw new IllegalStateException("Check failed.".toString());
        } else {
            ((FileViewHolder) holder).bind(message.getKey(), message);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ei6.f(parent, "parent");
        // viewType is not consulted, so every holder is a FileViewHolder built from the same
        // shared dependencies.
        return new FileViewHolder(
                parent,
                this.fileIcons,
                this.cacheManager,
                this.fileProgressObservable,
                this.dialogMenu,
                this.chatActions,
                this.fileOpenHelper,
                this.navigator,
                this.chatRequest
        );
    }
}
