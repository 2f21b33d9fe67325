package unnamed;

/**
 * The action of ChatActionDispatcher.downloadStickerPack, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class DownloadStickerPackAction implements ActionsHolder.Action {
    public final String packId;

    public DownloadStickerPackAction(String packId) {
        this.packId = packId;
    }
}
