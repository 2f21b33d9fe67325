package unnamed;

/** The messenger's dimension ids under the names its code reads. */
public final class Dimens {
    /** The group chooser's space under its user list, over the submit button (ChatCreateChooserBrick). */
    public static final int chooser_bottom_margin = com.yandex.messaging.R.dimen.chat_create_chooser_bottom_margin;
}
