package unnamed;

/**
 * Every instance passes true as the middle flag to the superclass.
 */
public class ErrorHandlingTask extends x0<qed> {

    public ErrorHandlingTask(ki2 context, boolean enableCancellation) {
        super(context, true, enableCancellation);
    }

    // Hands the failure to the context's exception handler and reports it as handled.
    @Override
    public boolean E0(Throwable cause) {
        yi2.a(getContext(), cause);
        return true;
    }
}
