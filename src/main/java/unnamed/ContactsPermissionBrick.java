/*
 * Drives the contacts-permission part of a screen. On attach it binds the request view controller
 * to the brick's scope, starts the permission resolver and tells the behavior it was created;
 * detach undoes these steps, and resume applies the UI's content to the activity.
 */
package unnamed;

import android.app.Activity;

public final class ContactsPermissionBrick extends BaseBrick<ContactsPermissionUi>
{
    public final ContactsPermissionUi ui;
    public final Activity activity;
    public final RequestUserForActionViewController viewController;
    public final ContactsPermissionResolver contactsPermissionResolver;
    public final PermissionBehavior behavior;

    public ContactsPermissionBrick(final ContactsPermissionUi ui, final Activity activity, final RequestUserForActionViewController viewController, final ContactsPermissionResolver contactsPermissionResolver, final PermissionBehavior behavior) {
        super();
        NullChecks.checkParameter(ui, "ui");
        NullChecks.checkParameter(activity, "activity");
        NullChecks.checkParameter(viewController, "viewController");
        NullChecks.checkParameter(contactsPermissionResolver, "contactsPermissionResolver");
        NullChecks.checkParameter(behavior, "behavior");
        this.ui = ui;
        this.activity = activity;
        this.viewController = viewController;
        this.contactsPermissionResolver = contactsPermissionResolver;
        this.behavior = behavior;
    }

    @Override
    public void onBrickAttach() {
        super.onBrickAttach();
        final RequestUserForActionViewController viewController = this.viewController;
        BrickScope scope = this.getBrickScope();
        // checkExpression throws if getBrickScope returned null, before the view controller is
        // given the scope.
        NullChecks.checkExpression(scope, "brickScope");
        viewController.attach(scope);
        this.contactsPermissionResolver.start(null);
        this.behavior.onCreate();
    }

    @Override
    public void onBrickDetach() {
        // The resolver is stopped before the view controller is detached, the reverse of attach,
        // and the behavior is told last in both cases.
        super.onBrickDetach();
        this.contactsPermissionResolver.stop();
        this.viewController.detach();
        this.behavior.onDestroy();
    }

    @Override
    public ContactsPermissionUi getUi() {
        return this.ui;
    }

    @Override
    public void onBrickResume() {
        super.onBrickResume();
        // Runs on every resume, so the content is applied again each time the brick comes back.
        ViewInflater.apply(this.activity, this.getUi().getContent());
    }
}
