package unnamed;

/** Gets what the user picks in the emoji panel. */
public interface EmojiListener {
    void onEmojiSelected(String emoji);

    void onActionButtonClicked();
}
