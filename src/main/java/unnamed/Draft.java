package unnamed;

/**
 * The chat input's unsent draft, as the chat view reports it to its ChatViewCallbacks (onDraftChanged).
 * Written from its callers: none reads a member of it.
 */
public interface Draft {
}
