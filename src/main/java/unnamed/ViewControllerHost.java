package unnamed;

import android.app.Activity;

/**
 * Gives its activity as the context and asks the stub provider on every getViewController call.
 */
public final class ViewControllerHost implements ViewControllerOwner {
    public final Activity activity;
    public final m0a<ViewControllerStub> viewControllerStubProvider;

    public ViewControllerHost(Activity activity, m0a<ViewControllerStub> viewControllerStubProvider) {
        ei6.f(activity, "context");
        ei6.f(viewControllerStubProvider, "viewControllerStubProvider");
        this.activity = activity;
        this.viewControllerStubProvider = viewControllerStubProvider;
    }

    @Override
    public ViewController getViewController() {
        Object stub = this.viewControllerStubProvider.get();
        ei6.e(stub, "viewControllerStubProvider.get()");
        // The cast fails unless the provider's stub is also a ViewController.
        return (ViewController) stub;
    }

    @Override
    public Activity getContext() {
        return this.activity;
    }
}
