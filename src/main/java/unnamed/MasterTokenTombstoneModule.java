/*
 * Dagger factory that exposes the tombstone manager as its interface type. get() takes an
 * implementation from the implementation provider and passes it, together with the NetworkModule
 * instance, to provideMasterTokenTombstoneManager. That method asks the module's bind method for
 * the interface value.
 */
package unnamed;

import com.yandex.passport.internal.di.module.NetworkModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import unnamed.MasterTokenTombstoneManager;
import unnamed.MasterTokenTombstoneManagerImpl;

/**
 * Binds the master token tombstone check to its implementation through
 * NetworkModule.bindMasterTokenTombstoneManager.
 */
public final class MasterTokenTombstoneModule implements Factory<MasterTokenTombstoneManager> {
  private final NetworkModule module;
  private final Provider<MasterTokenTombstoneManagerImpl> implProvider;

  public MasterTokenTombstoneModule(NetworkModule module, Provider<MasterTokenTombstoneManagerImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public MasterTokenTombstoneManager get() {
    return provideMasterTokenTombstoneManager(module, implProvider.get());
  }

  public static MasterTokenTombstoneModule create(NetworkModule module, Provider<MasterTokenTombstoneManagerImpl> implProvider) {
    return new MasterTokenTombstoneModule(module, implProvider);
  }

  public static MasterTokenTombstoneManager provideMasterTokenTombstoneManager(NetworkModule module, MasterTokenTombstoneManagerImpl impl) {
    // checkNotNullFromProvides throws if the module's method returns null, so get() never hands
    // out null.
    return Preconditions.checkNotNullFromProvides(module.bindMasterTokenTombstoneManager(impl));
  }
}
