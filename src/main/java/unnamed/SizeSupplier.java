package unnamed;

public final class SizeSupplier
  implements Supplier2
{
  /**
   * Keeps no state, so one shared instance serves all callers.
   */
  public static final SizeSupplier INSTANCE = new SizeSupplier();
  
  @Override
  public final Object get()
  {
    // Reading the field loads the flag holder before the value is read
    FlagValue flagValue = Flags.DEFAULT;
    return Integer.valueOf((int)SizeFlag.get());
  }
}
