package unnamed;

/** A dialog a controller shows and that goes away by itself or when dismissed. */
public interface DialogContract extends DismissibleDialog {
    void show();
}
