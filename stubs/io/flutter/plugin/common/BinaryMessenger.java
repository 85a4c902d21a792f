// Stand-in for Flutter's io.flutter.plugin.common.BinaryMessenger (the Flutter engine is not served).
// Messages are passed as objects (a MethodCall, a reply envelope) instead of encoded bytes.
package io.flutter.plugin.common;

/** Carries messages between the Dart side and the handlers registered on named channels. */
public interface BinaryMessenger {

    /** Sends a message on a channel; the reply is null when no handler is registered there. */
    void send(String channel, Object message, BinaryReply callback);

    /** Registers the handler of a channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(Object reply);
    }
}
