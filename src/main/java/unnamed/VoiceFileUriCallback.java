/*
 * Single-argument Kotlin function object that sets each Uri it receives as the source of its audio
 * track.
 */
package unnamed;

import android.net.Uri;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VoiceFileUriCallback extends Lambda implements Function1 {
    public final VoiceAudioTrack audioTrack;

    public VoiceFileUriCallback(VoiceAudioTrack audioTrack) {
        super(1);
        this.audioTrack = audioTrack;
    }

    public final void onUriReceived(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.audioTrack.setSource(uri);
    }

    @Override
    public Object invoke(Object value) {
        // The argument must be a non-null Uri. Another type fails the cast, and null fails the
        // check in onUriReceived. Each call returns Unit.
        this.onUriReceived((Uri)value);
        return Unit.INSTANCE;
    }
}
