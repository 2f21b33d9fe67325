/*
 * Privileged action that scans Unsafe's declared fields and returns the first one holding an
 * Unsafe instance, or null if none does. Each field is made accessible by reflection before it is
 * read.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeLookupAction implements PrivilegedExceptionAction
{
    @Override
    public final Object run() throws Exception
    {
        Unsafe unsafe = null;
        for (Field field : Unsafe.class.getDeclaredFields()) {
            field.setAccessible(true);
            // Reads each field with a null target, as for a static field. Any reflection exception
            // thrown here propagates out of run.
            Object value = field.get(null);
            if (Unsafe.class.isInstance(value)) {
                unsafe = Unsafe.class.cast(value);
                break;
            }
        }
        return unsafe;
    }
}
