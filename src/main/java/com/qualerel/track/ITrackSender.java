package com.qualerel.track;

/**
 * Posts one tracking payload. Returns the response, or null when the send failed.
 */
public interface ITrackSender {
    String send(String url, String data);
}
