/*
 * Describes a source of an enabled flag as a Kotlin Flow, an optional count and a reset hook. The
 * companion's empty() returns a new placeholder whose flow reports disabled, whose count is
 * whatever was stored in its public field, and whose reset does nothing.
 */
package unnamed;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public interface ActionProvider {
   ActionProvider.Companion COMPANION = ActionProvider.Companion.INSTANCE;

   Flow<Boolean> enabledFlow();

   Integer getCount();

   void reset();

   public static final class Companion {
      public static final ActionProvider.Companion INSTANCE = new ActionProvider.Companion();

      public final ActionProvider empty() {
         return new ActionProvider.Companion.EmptyActionProvider();
      }

      public static final class EmptyActionProvider implements ActionProvider {
         /**
          * Starts null, so getCount returns null unless a caller assigns this public field.
          */
         public Integer count;

         @Override
         public Integer getCount() {
            return this.count;
         }

         @Override
         public void reset() {
         }

         @Override
         public Flow<Boolean> enabledFlow() {
            // Emits a single false and then completes, so collectors see this provider as
            // disabled.
            return FlowKt.flowOf(Boolean.FALSE);
         }
      }
   }
}
