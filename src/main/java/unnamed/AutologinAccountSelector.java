/*
 * Handles a message event by creating a new profile for the given scope, first resetting the
 * autologin chooser when no scope is given.
 */
package unnamed;

public final class AutologinAccountSelector implements MessageEventListener {
    public final ProfileManager profileManager;
    public final AutologinAccountChooser autologinAccountChooser;

    public AutologinAccountSelector(ProfileManager profileManager, AutologinAccountChooser autologinAccountChooser) {
        ei6.f(profileManager, "profileManager");
        ei6.f(autologinAccountChooser, "autologinAccountChooser");
        this.profileManager = profileManager;
        this.autologinAccountChooser = autologinAccountChooser;
    }

    @Override
    public void onEvent(CallbackScope callbackScope) {
        // A null scope resets the chooser, yet it is still passed on to createNewProfile.
        if (callbackScope == null) {
            this.autologinAccountChooser.reset();
        }
        this.profileManager.createNewProfile(callbackScope);
    }
}
