/*
 * Opens the system content chooser for one activity and turns its result into an
 * AttachmentsResult. showAttachmentsChooser builds an ACTION_GET_CONTENT intent from the show data
 * and starts it through the caller's callback under REQUEST_CODE. onActivityResult later matches
 * that code and reads either the clip data's items or the single data uri.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The attachments chooser of one activity (AttachmentsComponent.getApi()): it asks the system for
 * the content the show data filters for and reads the picked items back.
 */
public final class AttachmentsController implements AttachmentsApi {
    /**
     * onActivityResult accepts only results that carry this code, so the caller must route the
     * chooser's result here unchanged.
     */
    public static final int REQUEST_CODE = 1701;

    private final Activity activity;

    public AttachmentsController(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showAttachmentsChooser(AttachmentsShowData showData, Function2<? super Intent, ? super Integer, Unit> startActivityForResult) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(showData.getFilter().getMimeType())
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, showData.getAllowMultipleSelection());
        // A title of 0 means no string resource, so the chooser is shown without a title.
        CharSequence title = showData.getTitle() != 0 ? activity.getString(showData.getTitle()) : null;
        startActivityForResult.invoke(Intent.createChooser(pick, title), REQUEST_CODE);
    }

    /** The chooser's result; null for a request this controller did not make. */
    @Override
    public AttachmentsResult onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return AttachmentsResult.Cancelled.INSTANCE;
        }
        ClipData clip = data.getClipData();
        // Multi-select pickers put every item in the clip data, so it is read first; with two or
        // more items the uris are listed in clip order.
        if (clip != null && clip.getItemCount() > 1) {
            List<Uri> uris = new ArrayList<>();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            return new AttachmentsResult.MultipleSelection(uris);
        }
        Uri uri = data.getData();
        // A single pick may arrive only in the clip data, with getData() null; it still gives a
        // SingleSelection.
        if (uri == null && clip != null && clip.getItemCount() == 1) {
            uri = clip.getItemAt(0).getUri();
        }
        return uri != null ? new AttachmentsResult.SingleSelection(uri) : AttachmentsResult.Cancelled.INSTANCE;
    }
}
