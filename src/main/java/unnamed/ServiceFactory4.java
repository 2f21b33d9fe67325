/*
 * Supplies EventReportingPresenter instances: get takes a MetricaEventReporter from the m0a
 * provider and passes it to newInstance, which builds a new presenter on every call.
 */
package unnamed;

public final class ServiceFactory4 implements vi4<EventReportingPresenter> {
  public final m0a<MetricaEventReporter> dependencyProvider;

  public ServiceFactory4(m0a<MetricaEventReporter> dp) {
    dependencyProvider = dp;
  }

  public static ServiceFactory4 create(m0a<MetricaEventReporter> dp) {
    return new ServiceFactory4(dp);
  }

  public static EventReportingPresenter newInstance(MetricaEventReporter dependency) {
    return new EventReportingPresenter(dependency);
  }

  @Override
  public EventReportingPresenter get() {
    return newInstance(dependencyProvider.get());
  }
}
