package unnamed;

/** A dialog that can be taken off the screen. */
public interface DismissibleDialog {
    void dismiss();
}
