/*
 * Dagger component contract for attachments: a Builder takes the activity-level dependencies and
 * builds a component whose getApi returns the AttachmentsController.
 */
package com.yandex.messaging.attachments;

import unnamed.ActivityComponent2;
import unnamed.AttachmentsController;

public interface AttachmentsComponent {

    interface Builder {
        AttachmentsComponent build();

        Builder setDependencies(ActivityComponent2 activityComponent2);
    }

    AttachmentsController getApi();
}
