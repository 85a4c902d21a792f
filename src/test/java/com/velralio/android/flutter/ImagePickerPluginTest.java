/*
 * Checks that the image picker channel opens a gallery request on a Flutter page, refuses a second
 * pick while one is pending, answers a picked image with a file path and answers a cancelled pick
 * with null. Results are fed back through the page's shadow, and the main looper is idled before
 * replies are read.
 */
package com.velralio.android.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.idlefish.flutterboost.FlutterBoost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/** The image picker channel as a Flutter page calls it. */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerPluginTest {

    @Test
    public void aGalleryPickAnswersWithTheCopiedFileOneAtATimeAndACancelWithNull() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FlutterEngine engine = FlutterBoost.instance().getEngine();
        Intent intent = TCELFlutterBoostActivity.withCacheEngine().url("comment").build(RuntimeEnvironment.getApplication());
        TCELFlutterBoostActivity page = Robolectric.buildActivity(TCELFlutterBoostActivity.class, intent).setup().get();
        Map<String, Object> args = new HashMap<>();
        // With source 1 the picker starts a GET_CONTENT request for images, as the checks below
        // assert.
        args.put("source", 1);

        Object[] answer = {"no answer"};
        engine.sendFromDart("plugins.flutter.io/image_picker", "pickImage", args, reply -> answer[0] = reply);
        // The gallery request is kept because its intent is needed to deliver the result back.
        ShadowActivity.IntentForResult gallery = next(page, Intent.ACTION_GET_CONTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());

        Object[] second = {"no answer"};
        engine.sendFromDart("plugins.flutter.io/image_picker", "pickImage", args, reply -> second[0] = reply);
        ShadowLooper.idleMainLooper();
        // A pick sent while the first one is still open is answered with an error.
        assertTrue(((MethodChannel.Reply) second[0]).isError);

        File photo = File.createTempFile("photo", ".jpg");
        // Three bytes are written so that the answered file can be compared by length.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Uri picked = Uri.fromFile(photo);
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        ShadowLooper.idleMainLooper();
        // The first pick's reply carries the path of a file holding those same three bytes.
        String path = (String) ((MethodChannel.Reply) answer[0]).result;
        assertEquals(3, Files.readAllBytes(new File(path).toPath()).length);

        // The same answer slot is reused for a third pick, now that the pending one has been
        // answered.
        engine.sendFromDart("plugins.flutter.io/image_picker", "pickImage", args, reply -> answer[0] = reply);
        shadowOf(page).receiveResult(next(page, Intent.ACTION_GET_CONTENT).intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // A cancelled pick answers success(null).
        assertEquals("success(null)", String.valueOf(answer[0]));
    }

    // the page that the picker is asked on, skipping what the home page itself opened
    private static ShadowActivity.IntentForResult next(Activity page, String action) {
        // Drains started-for-result intents until one with the given action appears, and returns
        // null when the queue runs out; skipped intents are gone from the queue afterwards.
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(page).getNextStartedActivityForResult();
        } while (started != null && !action.equals(started.intent.getAction()));
        return started;
    }
}
