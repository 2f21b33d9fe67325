package unnamed;

/**
 * Outcome of one API call as a ResponseHandler parsed it: either the parsed answer, or the error
 * with its HTTP status, the backend's error code and message.
 */
public final class ApiResponse<T> {
    private final T response;
    private final ErrorInfo error;

    private ApiResponse(T response, ErrorInfo error) {
        this.response = response;
        this.error = error;
    }

    public static <T> ApiResponse<T> successResponse(T response) {
        return new ApiResponse<>(response, null);
    }

    public static <T> ApiResponse<T> error(ErrorInfo error) {
        return new ApiResponse<>(null, error);
    }

    public static <T> ApiResponse<T> error(int status, String message) {
        return new ApiResponse<>(null, new ErrorInfo(status, null, message));
    }

    /** An error with no status (0) and no message. */
    public static <T> ApiResponse<T> error() {
        return new ApiResponse<>(null, new ErrorInfo(0, null, null));
    }

    public boolean isSuccess() {
        return error == null;
    }

    public T getResponse() {
        return response;
    }

    public ErrorInfo getError() {
        return error;
    }

    public static final class ErrorInfo {
        public final int status;
        public final String code;
        public final String message;

        public ErrorInfo(int status, String code, String message) {
            this.status = status;
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            return "ErrorInfo(status=" + status + ", code=" + code + ", message=" + message + ')';
        }
    }
}
