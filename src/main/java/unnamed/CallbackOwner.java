package unnamed;

/**
 * The owner of a Callback whose members all have their default behaviour (DefaultCallbacks gives a
 * concrete instance of it). Written from its callers: none calls a member of it.
 */
public interface CallbackOwner {

    interface Callback {
    }
}
