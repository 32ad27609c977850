/*
 * Subclass of ApiException that JsonConverter throws for failure code 4; ApiRequest checks for it
 * before ApiException and posts a LoginEvent, which makes UserSession clear the user and open the
 * login screen.
 */
package com.alridex.msj.framework.request;

public class LoginRequiredException extends ApiException {

    public LoginRequiredException() {
        super();
    }

    public LoginRequiredException(String message) {
        super(message);
    }

    public LoginRequiredException(String message, Throwable cause) {
        super(message, cause);
    }

    public LoginRequiredException(Throwable cause) {
        super(cause);
    }

    public LoginRequiredException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
}
