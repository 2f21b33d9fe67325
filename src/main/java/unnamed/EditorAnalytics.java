/*
 * Sends editor usage events to a Yandex Metrica reporter. The constructor activates a reporter for
 * one API key and keeps the reporter object in a field. Each report method turns its arguments
 * into an event name plus a map of attributes and hands them to that reporter. Every method reads
 * the field once into a local and skips the work when it is null, which is the state after
 * detachReporter. The methods that return qed give qed.a when the call reached a reporter and null
 * when it was skipped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;

import com.yandex.metrica.IReporterInternal;
import com.yandex.metrica.ReporterConfig;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaInternal;

import java.util.List;

public final class EditorAnalytics {

    /**
     * Assigned in the constructor and cleared by detachReporter. While it is null, every report,
     * resume and pause method does nothing.
     */
    public IReporterInternal reporter;

    /**
     * The config is activated before the reporter is looked up, so the instance stored at the end
     * carries the session timeout set here. It also carries logging when DebugLog is on. Both
     * library calls get the application context, not the context passed in.
     */
    public EditorAnalytics(Context context) {
        ei6.f(context, "context");
        ReporterConfig.Builder configBuilderWithSessionTimeout = ReporterConfig.newConfigBuilder("YOUR_METRICA_API_KEY").withSessionTimeout(120);
        ei6.e(configBuilderWithSessionTimeout, "newConfigBuilder(API_KEY…nTimeout(SESSION_TIMEOUT)");
        // Logging is added to the builder only when DebugLog says it is enabled. Otherwise the
        // config is built without it.
        if (DebugLog.isEnabled()) {
            configBuilderWithSessionTimeout.withLogs();
        }
        YandexMetrica.activateReporter(context.getApplicationContext(), configBuilderWithSessionTimeout.build());
        // Uses the same key string that was passed to newConfigBuilder, so the lookup returns the
        // reporter that activateReporter has just configured.
        this.reporter = YandexMetricaInternal.getReporter(context.getApplicationContext(), "YOUR_METRICA_API_KEY");
    }

    /**
     * Forwards to the reporter's resumeSession and is paired with pauseSession. The result is
     * qed.a when a reporter was present and null after detachReporter.
     */
    public final qed resumeSession() {
        qed unitA;
        // The field is read once into a local so that the null check and the call use the same
        // reference, even if detachReporter clears the field in between.
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.resumeSession();
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * After this call every report, resume and pause method becomes a no-op. Nothing in this class
     * sets the reporter again.
     */
    public final void detachReporter() {
        this.reporter = null;
    }

    /**
     * Same null-guarded shape as resumeSession, but it calls pauseSession on the reporter.
     */
    public final qed pauseSession() {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.pauseSession();
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends "camera button tap" with one attribute, "type", holding the given string unchanged.
     */
    public final qed reportCameraTap(String type) {
        qed unitA;
        ei6.f(type, "type");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("camera button tap", MapBuilders.mapOfSingle(s8d.a("type", type)));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * The original size is always sent. The four crop attributes come from cropRect and are all
     * null when cropRect is null. Example: Rect(100, 50, 1100, 850) sends crop x 100, crop y 50,
     * crop width 1000 and crop height 800, because width is right minus left and height is bottom
     * minus top. Values go as Integer objects, not strings.
     */
    public final qed reportCropChanged(int originalWidth, int originalHeight, Rect cropRect) {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        // Starts as null and is replaced only when a reporter exists, which gives the same return
        // rule as the other methods.
        qed result = null;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("crop changed", CollectionUtils.mapOfPairs(s8d.a("original width", Integer.valueOf(originalWidth)), s8d.a("original height", Integer.valueOf(originalHeight)), s8d.a("crop x", cropRect != null ? Integer.valueOf(cropRect.left) : null), s8d.a("crop y", cropRect != null ? Integer.valueOf(cropRect.top) : null), s8d.a("crop width", cropRect != null ? Integer.valueOf(cropRect.width()) : null), s8d.a("crop height", cropRect != null ? Integer.valueOf(cropRect.height()) : null)));
            unitA = qed.a;
            result = unitA;
        }
        return result;
    }

    /**
     * Sends "edit cancel" with both counts turned into strings; for example, 5 and 2 become "5"
     * and "2".
     */
    public final qed reportEditCancel(int filesSelected, int filesEdited) {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("edit cancel", CollectionUtils.mapOfPairs(s8d.a("files selected", String.valueOf(filesSelected)), s8d.a("files edited", String.valueOf(filesEdited))));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Unlike its neighbours it returns nothing, so a caller cannot tell whether the event went
     * out. The flag is sent as a Boolean object, not a string.
     */
    public final void reportEditReshoot(boolean reshoot) {
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("edit reshoot", MapBuilders.mapOfSingle(s8d.a("reshoot", Boolean.valueOf(reshoot))));
        }
    }

    /**
     * Sends "editor opened" with the selected count as a string and the source unchanged.
     */
    public final qed reportEditorOpened(int filesSelected, String source) {
        qed unitA;
        ei6.f(source, "source");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("editor opened", CollectionUtils.mapOfPairs(s8d.a("files selected", String.valueOf(filesSelected)), s8d.a("source", source)));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * The extensions list becomes one attribute value through joinWithDefaults, with "," as its
     * separator argument. The count is sent as a string.
     */
    public final qed reportExport(String state, int count, List<String> extensions) {
        qed unitA;
        ei6.f(state, "state");
        ei6.f(extensions, "extensions");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("export", CollectionUtils.mapOfPairs(s8d.a("state", state), s8d.a("count", String.valueOf(count)), s8d.a("extensions", ListCopyKt.joinWithDefaults(extensions, ",", null, null, 0, null, null, 62, null))));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Builds the six attributes in a Pair2 array. The selection args are joined with ",", limit,
     * offset and fetch result become strings, and the page result is sent through its toString.
     */
    public final qed reportGalleryFetch(GallerySelection selection, int limit, int offset, ItemPosition pageResult, int fetchResult) {
        qed unitA;
        ei6.f(selection, "selection");
        ei6.f(pageResult, "pageResult");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            Pair2[] pair2Arr = new Pair2[6];
            pair2Arr[0] = s8d.a("selection string", selection.getSelectionString());
            String[] selectionArgs = selection.getSelectionArgs();
            ei6.e(selectionArgs, "selection.selectionArgs");
            pair2Arr[1] = s8d.a("selection args", ArrayUtils.joinWithDefaults(selectionArgs, ",", null, null, 0, null, null, 62, null));
            pair2Arr[2] = s8d.a("limit", String.valueOf(limit));
            pair2Arr[3] = s8d.a("offset", String.valueOf(offset));
            pair2Arr[4] = s8d.a("page result", pageResult.toString());
            pair2Arr[5] = s8d.a("fetch result", String.valueOf(fetchResult));
            iReporterInternal.reportEvent("fetch gallery", CollectionUtils.mapOfPairs(pair2Arr));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends the flag as the literal strings "true" or "false". Example: (true, "gallery", 3,
     * "jpg") gives selected "true", source "gallery", total selected "3" and extension "jpg".
     */
    public final qed reportFileSelected(boolean selected, String source, int totalSelected, String extension) {
        qed unitA;
        ei6.f(source, "source");
        ei6.f(extension, "ext");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("file selected", CollectionUtils.mapOfPairs(s8d.a("selected", selected ? "true" : "false"), s8d.a("source", source), s8d.a("total selected", String.valueOf(totalSelected)), s8d.a("extension", extension)));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends the color string unchanged under the key "line color".
     */
    public final qed reportLineColor(String color) {
        qed unitA;
        ei6.f(color, "color");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("finger change line color", MapBuilders.mapOfSingle(s8d.a("line color", color)));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * The width goes through String.valueOf(float), so a width of 4 is sent as "4.0".
     */
    public final qed reportLineWidth(float width) {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("finger change line width", MapBuilders.mapOfSingle(s8d.a("line width", String.valueOf(width))));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends "finger erase" with no attribute map.
     */
    public final qed reportFingerErase() {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("finger erase");
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends one attribute, "undo depth", as an Integer. reportCancelDialog and reportFingerUndo
     * send the same attribute under other event names.
     */
    public final qed reportMediaEditExit(int undoDepth) {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("media edit finger exit", MapBuilders.mapOfSingle(s8d.a("undo depth", Integer.valueOf(undoDepth))));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Same attribute as reportMediaEditExit, under the event name "finger show cancel dialog".
     */
    public final qed reportCancelDialog(int undoDepth) {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("finger show cancel dialog", MapBuilders.mapOfSingle(s8d.a("undo depth", Integer.valueOf(undoDepth))));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Same attribute again, under "finger undo". The depth is sent as passed, with no range check.
     */
    public final qed reportFingerUndo(int undoDepth) {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("finger undo", MapBuilders.mapOfSingle(s8d.a("undo depth", Integer.valueOf(undoDepth))));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends five attributes. mediaType goes under the key "type", and both indexes are sent as
     * strings.
     */
    public final qed reportMediaEditEnter(String source, String mediaType, String mediaExtension, int index, int selectedIndex) {
        qed unitA;
        ei6.f(source, "source");
        ei6.f(mediaType, "mediaType");
        ei6.f(mediaExtension, "mediaExtension");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("media edit enter", CollectionUtils.mapOfPairs(s8d.a("source", source), s8d.a("type", mediaType), s8d.a("extension", mediaExtension), s8d.a("index", String.valueOf(index)), s8d.a("selected index", String.valueOf(selectedIndex))));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Maps true to "turned on" and false to "turned off", under the key "state".
     */
    public final qed reportMute(boolean enabled) {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("mute", MapBuilders.mapOfSingle(s8d.a("state", enabled ? "turned on" : "turned off")));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends "upload not selected" with no attributes.
     */
    public final qed reportUploadNotSelected() {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("upload not selected");
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends the extension unchanged and the selected index as a string.
     */
    public final qed reportStickersPanel(String ext, int selectedIndex) {
        qed unitA;
        ei6.f(ext, "ext");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("stickers panel", CollectionUtils.mapOfPairs(s8d.a("extension", ext), s8d.a("selected index", String.valueOf(selectedIndex))));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends the extension and the sticker id unchanged, the id under "sticker id".
     */
    public final qed reportStickerAdded(String ext, String stickerId) {
        qed unitA;
        ei6.f(ext, "ext");
        ei6.f(stickerId, "stickerId");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("sticker added", CollectionUtils.mapOfPairs(s8d.a("extension", ext), s8d.a("sticker id", stickerId)));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * useBackground decides which key carries the color. True sends it as "background color" and
     * false as "text color", so each event has only one of the two. Example: color "#ffffff" with
     * useBackground true yields background color "#ffffff" and no text color. The boolean, the
     * counts and the float size go as strings; a size of 24f becomes "24.0".
     */
    public final qed reportTextExit(boolean textAdded, int textLength, int lineCount, String color, String align, float textSize, boolean useBackground) {
        qed unitA;
        ei6.f(color, "color");
        ei6.f(align, "align");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("media edit text exit", CollectionUtils.mapOfPairs(s8d.a("text added", String.valueOf(textAdded)), s8d.a("text length", String.valueOf(textLength)), s8d.a("line count", String.valueOf(lineCount)), useBackground ? s8d.a("background color", color) : s8d.a("text color", color), s8d.a("text align", align), s8d.a("text size", String.valueOf(textSize))));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * All six numbers go as strings. The event name is sent exactly as written, trailing space
     * included, so editing the name would report under a different event.
     */
    public final qed reportTrimChanged(int index, int selectedIndex, long length, long trimmedLength, long leftPos, long rightPos) {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("trim changed ", CollectionUtils.mapOfPairs(s8d.a("index", String.valueOf(index)), s8d.a("selected index", String.valueOf(selectedIndex)), s8d.a("length", String.valueOf(length)), s8d.a("trimmed length", String.valueOf(trimmedLength)), s8d.a("left pos", String.valueOf(leftPos)), s8d.a("right pos", String.valueOf(rightPos))));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends "upload request" with no attributes.
     */
    public final qed reportUploadRequest() {
        qed unitA;
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("upload request");
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends seven attributes: the source, five counts as strings, and the extensions joined by
     * joinWithDefaults with "," as the separator argument.
     */
    public final qed reportUploadResult(String source, int count, int photoCount, int videoCount, int photoEditedCount, int videoEditedCount, List<String> extensions) {
        qed unitA;
        ei6.f(source, "source");
        ei6.f(extensions, "extensions");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("upload result", CollectionUtils.mapOfPairs(s8d.a("source", source), s8d.a("count", String.valueOf(count)), s8d.a("photo count", String.valueOf(photoCount)), s8d.a("video count", String.valueOf(videoCount)), s8d.a("photo edited count", String.valueOf(photoEditedCount)), s8d.a("video edited count", String.valueOf(videoEditedCount)), s8d.a("extensions", ListCopyKt.joinWithDefaults(extensions, ",", null, null, 0, null, null, 62, null))));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }

    /**
     * Sends the file index and the selected count as strings, together with the source.
     */
    public final qed reportViewerOpened(int fileIndex, int selectedCount, String source) {
        qed unitA;
        ei6.f(source, "source");
        IReporterInternal iReporterInternal = this.reporter;
        if (iReporterInternal != null) {
            iReporterInternal.reportEvent("viewer opened", CollectionUtils.mapOfPairs(s8d.a("file index", String.valueOf(fileIndex)), s8d.a("selected count", String.valueOf(selectedCount)), s8d.a("source", source)));
            unitA = qed.a;
        } else {
            unitA = null;
        }
        return unitA;
    }
}
