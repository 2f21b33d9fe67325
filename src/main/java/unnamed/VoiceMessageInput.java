package unnamed;

/** The voice message input plug-in's API (PluginLoader.VoiceMessageInputPluginLoader). */
public interface VoiceMessageInput {
}
