package unnamed;

import android.net.Uri;

/** A voice message's audio track; its file's URI becomes its source once the file is there (VoiceFileUriCallback). */
public interface VoiceAudioTrack {

    void setSource(Uri uri);
}
