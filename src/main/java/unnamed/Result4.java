/*
 * Result type in which the base class is the empty case: both flags are false and both accessors
 * throw IllegalStateException. The factories return anonymous subclasses that override only the
 * matching pair. A success therefore still throws from getError, and an error still throws from
 * getData. Callers must check isSuccess or isError before reading.
 */
package unnamed;

public class  Result4<T> {

    public static class ErrorInfo {
        public final int code;
        public final String details;
        public final String message;

        public ErrorInfo(int code,  String message,  String details) {
            this.code = code;
            this.message = message;
            this.details = details;
        }
    }

    
    public ErrorInfo getError() {
        throw new IllegalStateException();
    }

    public  T getData() {
        throw new IllegalStateException();
    }

    public boolean isError() {
        return false;
    }

    public boolean isSuccess() {
        return false;
    }


    /**
     * Neither a success nor an error, so both getData and getError throw.
     */
    public static <T> Result4<T> empty() {
        return new Result4<>();
    }

    /**
     * data may be null, and isSuccess stays true either way.
     */
    public static <T> Result4<T> success(final T data) {
        return new Result4<T>() {
            @Override
            public T getData() {
                return data;
            }

            @Override
            public boolean isSuccess() {
                return true;
            }
        };
    }

    /**
     * details is left null. Use errorWithDetails to fill it.
     */
    public static <T> Result4<T> error(int code,  String message) {
        final ErrorInfo info = new ErrorInfo(code, message, null);
        return new Result4<T>() {
            @Override
            public ErrorInfo getError() {
                return info;
            }

            @Override
            public boolean isError() {
                return true;
            }
        };
    }

    public static <T> Result4<T> errorWithDetails(int code,  String message,  String details) {
        final ErrorInfo info = new ErrorInfo(code, message, details);
        return new Result4<T>() {
            @Override
            public ErrorInfo getError() {
                return info;
            }

            @Override
            public boolean isError() {
                return true;
            }
        };
    }

    /**
     * Reuses an existing ErrorInfo as given, keeping its code, message and details.
     */
    public static <T> Result4<T> fromError(final ErrorInfo info) {
        return new Result4<T>() {
            @Override
            public ErrorInfo getError() {
                return info;
            }

            @Override
            public boolean isError() {
                return true;
            }
        };
    }
}
