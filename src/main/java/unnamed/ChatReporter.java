package unnamed;

/** The chat screen's reports, handed to the views the meetings plug-in makes for a chat. */
public interface ChatReporter {
}
