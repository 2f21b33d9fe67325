/*
 * Accepts only 0, 1 and 2 in k; INSTANCE is a shared instance.
 */
package unnamed;

public final class KnownValueVerifier implements gtf {
    public static final gtf INSTANCE = new KnownValueVerifier();

    @Override
    public final boolean k(int i) {
        return i == 0 || i == 1 || i == 2;
    }
}
