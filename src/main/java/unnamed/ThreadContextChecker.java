/*
 * Step function shared as a singleton that turns the running Boolean true once any yh2 element is
 * seen and keeps it true. The Object overload casts its arguments and delegates to the typed one.
 */
package unnamed;

public final class ThreadContextChecker extends lv6 implements i65 {
   public static final ThreadContextChecker INSTANCE = new ThreadContextChecker();

   public ThreadContextChecker() {
      super(2);
   }

   public final Boolean invoke(boolean prev, ki2.b element) {
      return prev || element instanceof yh2;
   }

   @Override
   public Object invoke(Object prev, Object element) {
      return invoke(((Boolean) prev).booleanValue(), (ki2.b) element);
   }
}
