/*
 * Subscriber bound to one chat and file id. When started with an audio track, it cancels that
 * file's upload through the action dispatcher, then observes the file so that each received Uri
 * becomes the track's source.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class VoiceFileAudioSubscriber extends Subscriber {
    public final ChatRequest chatRequest;
    public final ChatActionDispatcher actions;
    public final VoiceFilesObservable voiceFilesObservable;
    public final String fileId;
    public Cancellable subscription;

    public VoiceFileAudioSubscriber(ChatRequest chatRequest, ChatActionDispatcher actions, VoiceFilesObservable voiceFilesObservable, String fileId) {
        super(null);
        Intrinsics.checkNotNullParameter(chatRequest, "chatRequest");
        Intrinsics.checkNotNullParameter(actions, "actions");
        Intrinsics.checkNotNullParameter(voiceFilesObservable, "voiceFilesObservable");
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        this.chatRequest = chatRequest;
        this.actions = actions;
        this.voiceFilesObservable = voiceFilesObservable;
        this.fileId = fileId;
    }

    @Override
    public void start(VoiceAudioTrack audioTrack) {
        Intrinsics.checkNotNullParameter(audioTrack, "audioTrack");
        this.actions.cancelFileUpload(this.chatRequest, this.fileId);
        // Overwrites subscription with the Cancellable returned for this observation.
        this.subscription = this.voiceFilesObservable.observe(this.fileId, new VoiceFileUriCallback(audioTrack));
    }
}
