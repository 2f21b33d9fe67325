/*
 * Wraps a fixed, possibly null, menu item as a no-argument supplier that returns it on every call.
 */
package unnamed;

public final class FileMenuLambda extends BaseLambda<BottomMenu.Item> implements NoArgFunction<BottomMenu.Item> {
   public final BottomMenu.Item item;

   @Override
   public final BottomMenu.Item invoke() {
      return this.item;
   }

   public FileMenuLambda(BottomMenu.Item item) {
      super(0);
      this.item = item;
   }
}
