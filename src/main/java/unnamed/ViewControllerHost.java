/*
 * Supplies an Activity as the context and a view controller drawn from an injected provider.
 */
package unnamed;

import javax.inject.Provider;
import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;

public final class ViewControllerHost implements ViewControllerOwner {
    public final Activity activity;
    public final Provider<ViewControllerStub> viewControllerStubProvider;

    public ViewControllerHost(Activity activity, Provider<ViewControllerStub> viewControllerStubProvider) {
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(viewControllerStubProvider, "viewControllerStubProvider");
        this.activity = activity;
        this.viewControllerStubProvider = viewControllerStubProvider;
    }

    @Override
    public ViewController getViewController() {
        // The provider is asked on every call, with no caching here. A null result fails the
        // Kotlin check, and the object is then cast to ViewController.
        Object stub = this.viewControllerStubProvider.get();
        Intrinsics.checkNotNullExpressionValue(stub, "viewControllerStubProvider.get()");
        return (ViewController) stub;
    }

    @Override
    public Activity getContext() {
        return this.activity;
    }
}
