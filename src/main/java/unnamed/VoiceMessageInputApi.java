package unnamed;

/** What the messenger hands the voice message input plug-in (PluginLoader.VoiceMessageInputPluginLoader) when it is made. */
public interface VoiceMessageInputApi {
}
