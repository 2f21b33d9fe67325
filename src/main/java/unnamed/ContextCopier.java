/*
 * Two-argument step function shared as a singleton: it adds each element to acc through U, first
 * replacing any yh2 element with its y() result.
 */
package unnamed;

public final class ContextCopier extends lv6<ki2> implements i65<ki2, ki2.b, ki2> {
   public static final ContextCopier INSTANCE = new ContextCopier();

   public ContextCopier() {
      super(2);
   }

   @Override
   public final ki2 invoke(ki2 acc, ki2.b element) {
      return element instanceof yh2 ? acc.U(((yh2)element).y()) : acc.U(element);
   }
}
