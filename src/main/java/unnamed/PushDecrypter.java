package unnamed;

/**
 * Decrypts the payload of a messenger push. The maker's push encryption is not in the tree and can't
 * be had; nothing in the build hands this a payload (CloudMessageHandler only holds it), so it
 * declares no member yet.
 */
public final class PushDecrypter {
}
