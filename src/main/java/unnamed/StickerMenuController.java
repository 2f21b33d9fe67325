package unnamed;

/** Shows a sticker pack in the chat's sticker menu. */
public interface StickerMenuController {
    /** stickerId: the sticker to show in the pack; null for the pack as a whole. */
    void showPack(String packId, String stickerId);
}
