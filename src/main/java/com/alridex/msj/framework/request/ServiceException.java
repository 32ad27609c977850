/*
 * Unchecked exception, not an ApiException, that JsonConverter throws for code 4 on a fixed set of
 * endpoints, so ApiRequest posts a StringPair event instead of forcing a new login.
 */
package com.alridex.msj.framework.request;

public class ServiceException extends RuntimeException {

    public ServiceException() {
        super();
    }

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }

    public ServiceException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
