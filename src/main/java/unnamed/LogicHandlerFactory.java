/*
 * Builds LoadRequestFactory instances; newInstance passes the given looper and component scope
 * manager straight to its constructor.
 */
package unnamed;

import android.os.Looper;

public final class LogicHandlerFactory implements Provider3<LoadRequestFactory> {
    public static LoadRequestFactory newInstance(final Looper looper, final ComponentScopeManager componentScopeManager) {
        return new LoadRequestFactory(looper, componentScopeManager);
    }
}
