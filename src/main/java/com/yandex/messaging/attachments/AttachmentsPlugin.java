/*
 * Plugin that exposes the attachments API and forwards each call to an AttachmentsController taken
 * from a Dagger component. init must run first: it builds the component from the activity
 * dependencies and stores it. Until then, onActivityResult and showAttachmentsChooser throw the
 * Kotlin uninitialized-property exception instead of forwarding.
 */
package com.yandex.messaging.attachments;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import unnamed.ActivityComponent2;
import unnamed.AttachmentsApi;
import unnamed.AttachmentsResult;
import unnamed.AttachmentsShowData;
import unnamed.DebugLog;
import unnamed.Plugin;

public final class AttachmentsPlugin implements AttachmentsApi, Plugin<ActivityComponent2> {
    /**
     * Assigned only by init; null before it.
     */
    private AttachmentsComponent component;

    @Override
    public AttachmentsResult onActivityResult(int requestCode, int resultCode, Intent intent) {
        AttachmentsComponent attachmentsComponent = this.component;
        if (attachmentsComponent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            attachmentsComponent = null;
        }
        // getApi goes through a DoubleCheck provider, so each call reaches the same controller
        // that the first call created.
        return attachmentsComponent.getApi().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void showAttachmentsChooser(AttachmentsShowData showData, Function2<? super Intent, ? super Integer, Unit> startActivityForResult) {
        Intrinsics.checkNotNullParameter(showData, "showData");
        Intrinsics.checkNotNullParameter(startActivityForResult, "startActivityForResult");
        AttachmentsComponent attachmentsComponent = this.component;
        if (attachmentsComponent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("component");
            attachmentsComponent = null;
        }
        // The chooser is started through the caller's startActivityForResult function, and its
        // result comes back later through onActivityResult.
        attachmentsComponent.getApi().showAttachmentsChooser(showData, startActivityForResult);
    }

    @Override
    public void init(ActivityComponent2 dependencies) {
        Intrinsics.checkNotNullParameter(dependencies, "dependencies");
        Unit unitValue = Unit.INSTANCE;
        if (DebugLog.isEnabled()) {
            DebugLog.log("AttachmentsPlugin", "AttachmentsPlugin init");
        }
        // A second init replaces the component and with it the cached controller, so later calls
        // reach a new controller.
        AttachmentsComponent build = DaggerAttachmentsComponent.builder().setDependencies(dependencies).build();
        this.component = build;
    }
}
