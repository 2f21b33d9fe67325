/*
 * Browser presenter for file messages. It passes BrowserType.Files to the base presenter, sets the
 * files title on the UI, and supplies a load-state adapter that shows the no-files message
 * together with the retry callback.
 */
package unnamed;

public final class FilesBrowserPresenter extends BaseBrowserPresenter {
    public FilesBrowserPresenter(SessionStore2 ui, FileMessageAdapter filesBrowserAdapter, SessionNetwork filesBrowserLoaderProvider, SessionLogger viewModel) {
        // 32 and null are the Kotlin default mask and marker: 32 is bit 5, so the sixth argument,
        // the false flag, takes the base class default instead.
        super(ui, filesBrowserAdapter, filesBrowserLoaderProvider, viewModel, BrowserType.Files, false, 32, null);
        Intrinsics.checkNotNullParameter(ui, "ui");
        Intrinsics.checkNotNullParameter(filesBrowserAdapter, "filesBrowserAdapter");
        Intrinsics.checkNotNullParameter(filesBrowserLoaderProvider, "filesBrowserLoaderProvider");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        TextUtils2.setText(ui.getTitleView(), StringIds.filesBrowserTitle);
    }

    @Override
    public RetryLoadStateAdapter createContentState(boolean isMessagesLoading, Function0<Unit> retryCallback, Function1<? super Boolean, Unit> onViewUpdate) {
        Intrinsics.checkNotNullParameter(retryCallback, "retryCallback");
        // Mask 8 is bit 3, so the fourth argument, the 0, takes the adapter's default instead.
        return new RetryLoadStateAdapter(isMessagesLoading, retryCallback, ResourceIds2.noFilesMessage, 0, onViewUpdate, 8, null);
    }
}
