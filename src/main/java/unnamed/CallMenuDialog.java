package unnamed;

/** The chat's call menu (audio or video call). */
public interface CallMenuDialog {
    void show();
}
