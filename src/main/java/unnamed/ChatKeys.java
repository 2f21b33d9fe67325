/*
 * Immutable value holder that pairs a user id with three key byte arrays. The arrays are stored
 * and returned by reference, so anyone holding one can still change its contents.
 */
package unnamed;

public final class ChatKeys {

    public final String userId;
    public final byte[] publicKey;
    public final byte[] privateKey;
    public final byte[] sessionKey;

    /**
     * No argument is checked, so null ids or arrays are stored as given.
     */
    public ChatKeys(String userId, byte[] publicKey, byte[] privateKey, byte[] sessionKey) {
        this.userId = userId;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.sessionKey = sessionKey;
    }

    public final byte[] getPrivateKey() {
        return this.privateKey;
    }

    public final byte[] getPublicKey() {
        return this.publicKey;
    }

    public final byte[] getSessionKey() {
        return this.sessionKey;
    }

    public final String getUserId() {
        return this.userId;
    }
}
