package unnamed;

/** Works out again what a user (or every user) may do after their restrictions changed. */
public interface RestrictionsResolver {
    void resolve(String userId);

    void resolveAll();
}
