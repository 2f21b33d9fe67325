/*
 * Unchecked exception with constructors for a message, a cause, or both; each passes its arguments
 * straight to RuntimeException.
 */
package unnamed;

public class RuntimeWrapperException extends RuntimeException
{
    public static final long serialVersionUID = -4086729973971783390L;
    
    public RuntimeWrapperException(final String message) {
        super(message);
    }
    
    public RuntimeWrapperException(final String message, final Throwable cause) {
        super(message, cause);
    }
    
    public RuntimeWrapperException(final Throwable cause) {
        super(cause);
    }
}
