/*
 * Static helpers over an if4 input that turn end of input into a return value instead of an
 * EOFException. Any other IOException propagates unchanged.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;

public final class StreamUtil {
    /**
     * When condition is false, throws the q09 that q09.a builds from errorMessage and null.
     */
    public static void checkCondition(boolean condition, String errorMessage) throws q09 {
        if(!condition) {
            throw q09.a(errorMessage, null);
        }

    }

    public static boolean readFullyOrEnd(if4 input, byte[] buffer, int offset, int length, boolean allowEndOfInput) throws IOException {
        try {
            return input.c(buffer, offset, length, allowEndOfInput);
        }catch(EOFException ex) {
            // EOFException becomes false only when allowEndOfInput is set; otherwise it is
            // rethrown.
            if(allowEndOfInput) {
                return false;
            }

            throw ex;
        }
    }

    // Reads until length bytes were read or the input ended; returns the number read.
    public static int readUpTo(if4 input, byte[] buffer, int offset, int length) throws IOException {
        int i;
        int read;
        // Example: with length 10, reads of 4 and then -1 return 4. A length of 0 returns 0
        // without reading.
        for(i = 0; i < length; i += read) {
            read = input.j(buffer, i + offset, length - i);
            if(read == -1) {
                break;
            }
        }
        return i;
    }

    public static boolean tryReadFully(if4 input, byte[] target, int offset, int length) throws IOException {
        try {
            input.readFully(target, offset, length);
            return true;
        }catch(EOFException ex) {
            return false;
        }
    }

    /**
     * Returns true only when input.k finished without an EOFException.
     */
    public static boolean trySkipFully(if4 input, int length) throws IOException {
        try {
            input.k(length);
            return true;
        }catch(EOFException ex) {
            return false;
        }
    }
}
