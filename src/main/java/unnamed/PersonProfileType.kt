/*
 * Singleton profile type registered as "person-profile", using KitmojiView and passing true to its
 * base.
 */
package unnamed

public object PersonProfileType : BaseProfileType<KitmojiView>("person-profile", true) {
}
