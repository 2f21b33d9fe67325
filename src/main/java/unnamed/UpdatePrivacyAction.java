package unnamed;

import com.yandex.messaging.internal.entities.PrivacyBucket;

/**
 * The action of ChatActionDispatcher.updatePrivacy, with its arguments. No caller in the build
 * asks for it, so its work is not written yet: ActionsHolder logs it and carries it out no further.
 */
public final class UpdatePrivacyAction implements ActionsHolder.Action {
    public final PrivacyBucket.PrivacyData changedPrivacy;

    public UpdatePrivacyAction(PrivacyBucket.PrivacyData changedPrivacy) {
        this.changedPrivacy = changedPrivacy;
    }
}
