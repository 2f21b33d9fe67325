/*
 * Factory that creates an ExperimentsChecker on each get() from the FrozenExperiments its single
 * provider yields. create and newInstance are static shortcuts that build the factory or the
 * checker directly.
 */
package unnamed;

public final class ExperimentsCheckerProvider
  implements Factory<ExperimentsChecker>
{
  public final Provider2<FrozenExperiments> provider;
  
  public ExperimentsCheckerProvider(Provider2<FrozenExperiments> paramProvider)
  {
    provider = paramProvider;
  }
  
  public static ExperimentsCheckerProvider create(Provider2<FrozenExperiments> paramProvider)
  {
    return new ExperimentsCheckerProvider(paramProvider);
  }
  
  public static ExperimentsChecker newInstance(FrozenExperiments FrozenExperiments)
  {
    return new ExperimentsChecker(FrozenExperiments);
  }
  
  @Override
  public ExperimentsChecker get()
  {
    return newInstance(provider.get());
  }
}
