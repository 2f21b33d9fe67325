/*
 * Factory that creates a DependentService around the SourceDependency taken from its provider on
 * each get. The static create and newInstance let callers build either the factory or the service
 * directly.
 */
package unnamed;

public final class DependentServiceFactory implements Factory<DependentService>{
    public final Provider2<SourceDependency> provider;

    public DependentServiceFactory(Provider2<SourceDependency> provider){
        this.provider=provider;
    }

    public static DependentServiceFactory create(Provider2<SourceDependency> provider){
        return new DependentServiceFactory(provider);
    }

    public static DependentService  newInstance(SourceDependency impl){
        return new DependentService(impl);
    }

    @Override
    public DependentService get (){
        return newInstance((SourceDependency) this.provider.get());
    }
}
