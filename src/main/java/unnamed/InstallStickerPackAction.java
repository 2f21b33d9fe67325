package unnamed;

/**
 * The action of ChatActionDispatcher.installStickerPack, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class InstallStickerPackAction implements ActionsHolder.Action {
    public final String packId;

    public InstallStickerPackAction(String packId) {
        this.packId = packId;
    }
}
