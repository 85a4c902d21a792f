package com.velralio.base.exceptions;

/**
 * Thrown when a component registers a route that another one holds already; ServiceCenter lets it
 * through instead of swallowing it.
 */
public class RouteDuplicateException extends RuntimeException {
    public RouteDuplicateException(String message) {
        super(message);
    }
}
