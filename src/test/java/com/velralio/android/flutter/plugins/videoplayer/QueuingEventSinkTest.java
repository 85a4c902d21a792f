/*
 * Checks that QueuingEventSink holds success and error events until a delegate is set, hands them
 * over in order on setDelegate, forwards later events, and drops anything sent after endOfStream.
 */
package com.velralio.android.flutter.plugins.videoplayer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import io.flutter.plugin.common.EventChannel;

public class QueuingEventSinkTest {

    @Test
    public void eventsWaitForTheSinkAndNoneFollowTheEndOfTheStream() {
        QueuingEventSink queue = new QueuingEventSink();
        // Sent before any delegate exists, so these two must wait in the queue.
        queue.success("a");
        queue.error("e", "failed", null);
        List<String> got = new ArrayList<>();
        queue.setDelegate(new EventChannel.EventSink() {
            @Override
            public void success(Object event) {
                got.add("success " + event);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                got.add("error " + errorCode);
            }

            @Override
            public void endOfStream() {
                got.add("end");
            }
        });
        queue.success("b");
        queue.endOfStream();
        // Sent after the end of the stream, so it never reaches the delegate.
        queue.success("c");
        assertEquals("[success a, error e, success b, end]", got.toString());
    }
}
