package unnamed;

/** How the share screen shares: messages forwarded to another chat. */
public enum ShareMode {
    FORWARD
}
