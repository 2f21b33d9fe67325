/*
 * Unchecked exception that carries only a message and no cause.
 */
package unnamed;

public class LibraryException extends RuntimeException
{
    public LibraryException(String message)
    {
        super(message);
    }

}
