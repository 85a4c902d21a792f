// Stand-in for Flutter's io.flutter.plugin.common.EventChannel (the Flutter engine is not served):
// only the sink that a stream's events are handed to.
package io.flutter.plugin.common;

public final class EventChannel {

    private EventChannel() {
    }

    /** Receives a stream's events, its errors and its end. */
    public interface EventSink {
        void success(Object event);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void endOfStream();
    }
}
