// Stand-in for Flutter's io.flutter.plugin.common.MessageCodec (the Flutter engine is not served):
// the codec a platform view's creation arguments come in; with no Dart VM, they come decoded.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
