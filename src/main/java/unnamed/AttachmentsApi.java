package unnamed;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The attachments plug-in's API (PluginLoader.AttachmentsPluginLoader): it opens the chooser
 * through the caller's startActivityForResult and reads the chooser's result back.
 */
public interface AttachmentsApi {
    AttachmentsResult onActivityResult(int requestCode, int resultCode, Intent data);

    void showAttachmentsChooser(AttachmentsShowData showData, Function2<? super Intent, ? super Integer, Unit> startActivityForResult);
}
