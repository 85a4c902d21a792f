/*
 * Sends write, read and remove to the key-value channel on the shared engine and checks each
 * reply's string form: a value written under a project tag is read back before it is removed.
 */
package com.velralio.android.flutter;

import static org.junit.Assert.assertEquals;

import com.idlefish.flutterboost.FlutterBoost;
import com.velralio.android.flutter.service.FlutterService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

/** The key-value store channel's web cache and removal, as the Dart side calls them. */
@RunWith(RobolectricTestRunner.class)
public class KVStorePluginTest {

    /**
     * Arguments are string pairs given in order. The reply is read without idling, so only a reply
     * given during the send counts.
     */
    private static String call(FlutterEngine engine, String method, String... kv) {
        Map<String, String> args = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            args.put(kv[i], kv[i + 1]);
        }
        Object[] answer = {"no answer"};
        engine.sendFromDart("com.velralio.app/kv_store", method, args, reply -> answer[0] = reply);
        return String.valueOf(answer[0]);
    }

    @Test
    public void aWriteAndARemoveAreAnswered() {
        FlutterService.initFlutter();
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        assertEquals("success(null)", call(engine, "write", "key", "k", "value", "v", "projectTag", "p"));
        // A read with the same key and project tag returns the written value.
        assertEquals("success(v)", call(engine, "read", "type", "1", "key", "k", "projectTag", "p"));
        assertEquals("success(true)", call(engine, "remove", "key", "k"));
    }
}
