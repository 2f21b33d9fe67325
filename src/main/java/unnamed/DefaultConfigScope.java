/*
 * Starts the base view model from ConfigScope's default instance; the token is not kept.
 */
package unnamed;

public final class DefaultConfigScope extends BaseViewModel4 implements ProtoOrBuilder {

  public DefaultConfigScope(ConfigScopeToken token) {
    super(ConfigScope.getDefaultInstance());
  }

}
