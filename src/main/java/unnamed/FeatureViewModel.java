/*
 * View model that starts from the default LiteMessage instance and ignores its token.
 */
package unnamed;

public final class FeatureViewModel extends BaseViewModel4 implements LiteMessageView {
   public FeatureViewModel(BuilderToken token) {
      super(LiteMessage.getDefaultInstance());
   }
}
