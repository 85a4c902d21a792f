// Stand-in for Flutter's io.flutter.plugin.common.BasicMessageChannel (the Flutter engine is not served):
// a channel of plain messages; with no Dart VM a message goes to the handler registered on its name, if any.
package io.flutter.plugin.common;

public class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(T message) {
        messenger.send(name, message, null);
    }
}
