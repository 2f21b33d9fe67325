package unnamed;

/**
 * Why a chat call failed, as its callers show it.
 */
public enum ErrorType {
    GENERIC,
    PRIVACY_RESTRICTIONS,
    ALIAS_INVALID,
    INVITE_LINK_INVALID
}
