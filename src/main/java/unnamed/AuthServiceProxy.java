/*
 * Binder proxy for the remote auth service, handing the base class the interface descriptor it
 * should use.
 */
package unnamed;

import android.os.IBinder;

public final class AuthServiceProxy extends ServiceProxyBase {
    public AuthServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.auth.api.internal.IAuthService");
    }
}
