package com.velralio.hotel.network.framework.rsasupport;

/**
 * A failure of the key negotiation, logged with its message.
 */
public class RsaSupportException extends Exception {

    public RsaSupportException(String message) {
        super(message);
    }

    public RsaSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
