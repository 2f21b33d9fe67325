/*
 * Builds GetDeviceCodeRequest.ResultTransformer, whose only dependency is an AnalyticsTracker.
 * get() resolves the tracker from the stored provider and passes it to newInstance.
 */
package unnamed;

import com.yandex.passport.internal.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the result transformer of GetDeviceCodeRequest (the device code of the reply, its
 * failures reported to the analytics tracker).
 */
public final class DeviceCodeResultTransformerFactory implements Factory<GetDeviceCodeRequest.ResultTransformer> {
  /**
   * Resolved on each get(), so every transformer receives whatever tracker the provider hands back
   * at that moment.
   */
  private final Provider<AnalyticsTracker> appAnalyticsTrackerProvider;

  public DeviceCodeResultTransformerFactory(Provider<AnalyticsTracker> appAnalyticsTrackerProvider) {
    this.appAnalyticsTrackerProvider = appAnalyticsTrackerProvider;
  }

  @Override
  public GetDeviceCodeRequest.ResultTransformer get() {
    return newInstance(appAnalyticsTrackerProvider.get());
  }

  public static DeviceCodeResultTransformerFactory create(Provider<AnalyticsTracker> appAnalyticsTrackerProvider) {
    return new DeviceCodeResultTransformerFactory(appAnalyticsTrackerProvider);
  }

  /**
   * Static path for a caller that already holds a tracker.
   */
  public static GetDeviceCodeRequest.ResultTransformer newInstance(AnalyticsTracker appAnalyticsTracker) {
    return new GetDeviceCodeRequest.ResultTransformer(appAnalyticsTracker);
  }
}
