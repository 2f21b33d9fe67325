/*
 * Adapts a SelectedChatProvider to ProfileDisposable: dispose calls its unregister.
 */
package unnamed;

public final class RegistrationCleaner implements ProfileDisposable {
    
    public final SelectedChatProvider registrationController;

    public RegistrationCleaner(SelectedChatProvider registrationController) {
        this.registrationController = registrationController;
    }

    @Override
    public void dispose() {
        this.registrationController.unregister();
    }
}
