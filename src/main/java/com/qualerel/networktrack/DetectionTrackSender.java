package com.qualerel.networktrack;

/**
 * Sends one detection package (JSON text).
 */
public interface DetectionTrackSender {

    void send(String content);
}
