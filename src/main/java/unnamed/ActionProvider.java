package unnamed;

public interface ActionProvider {
   ActionProvider.Companion COMPANION = ActionProvider.Companion.INSTANCE;

   ValueStream<Boolean> enabledFlow();

   Integer getCount();

   void reset();

   public static final class Companion {
      public static final ActionProvider.Companion INSTANCE = new ActionProvider.Companion();

      /**
       * Each call returns a new no-op provider: count stays null unless set directly, reset does
       * nothing and enabledFlow emits only false.
       */
      public final ActionProvider create() {
         return new ActionProvider.Companion.EmptyActionProvider();
      }

      public static final class EmptyActionProvider implements ActionProvider {
         public Integer count;

         @Override
         public Integer getCount() {
            return this.count;
         }

         @Override
         public void reset() {
         }

         @Override
         public ValueStream<Boolean> enabledFlow() {
            return ValueStreams.of(Boolean.FALSE);
         }
      }
   }
}
