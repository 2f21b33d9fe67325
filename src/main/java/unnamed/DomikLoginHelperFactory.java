package unnamed;

import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.helper.DomikRequester;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import com.yandex.passport.internal.properties.PassportProperties;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of the wizard's login helper (helper/DomikRequester, in the build): the clients per
 * environment, the properties and the process LoginController; the graph's password request and
 * phonish registration providers are not taken (the requester makes those requests through the
 * backend client).
 */
public final class DomikLoginHelperFactory implements Factory<DomikRequester> {
  private final Provider<PassportEnvironmentClients> clientChooserProvider;
  private final Provider<PassportProperties> propertiesProvider;
  private final Provider<LoginController> loginControllerProvider;

  public DomikLoginHelperFactory(Provider<PassportEnvironmentClients> clientChooserProvider, Provider<PassportProperties> propertiesProvider, Provider<LoginController> loginControllerProvider) {
    this.clientChooserProvider = clientChooserProvider;
    this.propertiesProvider = propertiesProvider;
    this.loginControllerProvider = loginControllerProvider;
  }

  @Override
  public DomikRequester get() {
    return newInstance(clientChooserProvider.get(), propertiesProvider.get(), loginControllerProvider.get());
  }

  public static DomikLoginHelperFactory create(Provider<PassportEnvironmentClients> clientChooserProvider, Provider<PassportProperties> propertiesProvider, Provider<LoginController> loginControllerProvider) {
    return new DomikLoginHelperFactory(clientChooserProvider, propertiesProvider, loginControllerProvider);
  }

  public static DomikRequester newInstance(PassportEnvironmentClients clientChooser, PassportProperties properties, LoginController loginController) {
    return new DomikRequester(clientChooser, properties, loginController);
  }
}
