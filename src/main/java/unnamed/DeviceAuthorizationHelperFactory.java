/*
 * Builds a DeviceAuthorizationHelper from five stored providers, which stay unresolved until get()
 * is called. get() asks each provider once: client chooser, account source, send-auth-to-track
 * request, device code request, then reporter. It hands the five values to newInstance, which
 * passes them in that order to the helper's constructor. create() is a static shortcut to the
 * constructor, and the class keeps no state beyond the providers.
 */
package unnamed;

import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of DeviceAuthorizationHelper (device codes and sending an account's authorization
 * to a track): each get() builds a new one.
 */
public final class DeviceAuthorizationHelperFactory implements Factory<DeviceAuthorizationHelper> {
  /**
   * The provider field names follow the helper's constructor parameters. clientChooserProvider
   * supplies PassportEnvironmentClients and accountsRetrieverProvider an ImmediateAccountProvider.
   */
  private final Provider<PassportEnvironmentClients> clientChooserProvider;
  private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
  private final Provider<SendAuthToTrackRequest> sendAuthToTrackRequestProvider;
  private final Provider<GetDeviceCodeRequest> getDeviceCodeRequestProvider;
  private final Provider<TrackEventReporter> reporterProvider;

  public DeviceAuthorizationHelperFactory(Provider<PassportEnvironmentClients> clientChooserProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<SendAuthToTrackRequest> sendAuthToTrackRequestProvider, Provider<GetDeviceCodeRequest> getDeviceCodeRequestProvider, Provider<TrackEventReporter> reporterProvider) {
    this.clientChooserProvider = clientChooserProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.sendAuthToTrackRequestProvider = sendAuthToTrackRequestProvider;
    this.getDeviceCodeRequestProvider = getDeviceCodeRequestProvider;
    this.reporterProvider = reporterProvider;
  }

  @Override
  public DeviceAuthorizationHelper get() {
    // All five parameter types differ, so putting the arguments in the wrong order fails to
    // compile rather than silently swapping values.
    return newInstance(clientChooserProvider.get(), accountsRetrieverProvider.get(), sendAuthToTrackRequestProvider.get(), getDeviceCodeRequestProvider.get(), reporterProvider.get());
  }

  public static DeviceAuthorizationHelperFactory create(Provider<PassportEnvironmentClients> clientChooserProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<SendAuthToTrackRequest> sendAuthToTrackRequestProvider, Provider<GetDeviceCodeRequest> getDeviceCodeRequestProvider, Provider<TrackEventReporter> reporterProvider) {
    return new DeviceAuthorizationHelperFactory(clientChooserProvider, accountsRetrieverProvider, sendAuthToTrackRequestProvider, getDeviceCodeRequestProvider, reporterProvider);
  }

  /**
   * Path without providers: the five ready values go straight into the constructor, in the same
   * order as get().
   */
  public static DeviceAuthorizationHelper newInstance(PassportEnvironmentClients clientChooser, ImmediateAccountProvider accountsRetriever, SendAuthToTrackRequest sendAuthToTrackRequest, GetDeviceCodeRequest getDeviceCodeRequest, TrackEventReporter reporter) {
    return new DeviceAuthorizationHelper(clientChooser, accountsRetriever, sendAuthToTrackRequest, getDeviceCodeRequest, reporter);
  }
}
