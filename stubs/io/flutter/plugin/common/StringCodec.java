// Stand-in for Flutter's io.flutter.plugin.common.StringCodec (the Flutter engine is not served):
// messages are passed as objects here, so a string goes as it is.
package io.flutter.plugin.common;

public final class StringCodec implements MessageCodec<String> {
    public static final StringCodec INSTANCE = new StringCodec();

    private StringCodec() {
    }
}
