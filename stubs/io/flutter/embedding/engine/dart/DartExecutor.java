// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor (the Flutter engine is not served).
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

/** The engine's side of the Dart channels: its messenger. */
public class DartExecutor implements BinaryMessenger {
    private final BinaryMessenger messenger;

    public DartExecutor(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public BinaryMessenger getBinaryMessenger() {
        return messenger;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        messenger.send(channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        messenger.setMessageHandler(channel, handler);
    }
}
