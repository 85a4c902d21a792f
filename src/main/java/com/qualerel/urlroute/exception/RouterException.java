/*
 * Checked routing error. Each constructor sets only a message or only a cause.
 */
package com.qualerel.urlroute.exception;

/**
 * 路由过程中所有异常的基类，经由Call交给Callback或RouteErrorListener
 */
public class RouterException extends Exception {

    public RouterException(String message) {
        super(message);
    }

    public RouterException(Throwable cause) {
        super(cause);
    }
}
