/*
 * Unchecked exception that JsonConverter throws when the server reports failure with code 1, 2 or
 * 3; ApiRequest toasts its message and sends it to the crash reporter.
 */
package com.alridex.msj.framework.request;

public class ApiException extends RuntimeException {

    public ApiException() {
        super();
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
