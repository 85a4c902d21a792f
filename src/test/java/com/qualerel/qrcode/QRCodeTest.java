/*
 * Exercises the QR code pieces. QRCodeEncoder draws a code, QRCodeManager decodes bitmaps and
 * reports each outcome through QRCodeCallback, CaptureActivity starts and ends a DecodeThread, and
 * the camera opens again after a pause and resume on the same surface. Callbacks append to events,
 * and waitForEvents drains the main looper until enough have arrived. Native graphics mode gives
 * real bitmap pixels for the encoder and the decoder.
 */
package com.qualerel.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.Result;
import com.qualerel.android.module.qrcode.CaptureActivity;
import com.qualerel.qrcode.decode.DecodeThread;
import com.qualerel.qrcode.encode.QRCodeEncoder;
import com.qualerel.qrcode.view.ViewfinderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest {
    /**
     * The callback methods append here; the order of the entries is what the first test asserts.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Up to 500 rounds of 10 ms; on timeout it returns quietly, so a missing event shows up in the
     * final list assertion.
     */
    private void waitForEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anEncodedCodeIsDecodedOnceUntilScanningRestarts() throws Exception {
        // 240 is the requested side length, and the width confirms it.
        Bitmap code = QRCodeEncoder.createQRBitmap("ui1 qr", 240);
        assertEquals(240, code.getWidth());
        // Empty text gives null instead of a bitmap.
        assertNull(QRCodeEncoder.createQRBitmap("", 240));
        // A plain white bitmap holds no code, so decoding it reports a bitmap failure.
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QRCodeManager manager = new QRCodeManager(activity, new QRCodeCallback() {
            @Override
            public void onInitCameraFail() {
                events.add("camera fail");
            }

            @Override
            public void onDecodeSuccess(Result result, Bitmap barcode, float scaleFactor) {
                events.add("read " + result.getText());
            }

            @Override
            public void onDecodeBitmapFail() {
                events.add("bitmap fail");
            }

            @Override
            public void onDecodeCameraFail() {
                events.add("frame fail");
            }
        });
        manager.onResume();

        manager.decodeBitmap(code);
        waitForEvents(1);
        // A failure is still reported after a read, so this is the second event.
        manager.decodeBitmap(blank);
        waitForEvents(2);
        // locked after a read: the next read is dropped until scanning restarts
        manager.decodeBitmap(code);
        // The dropped code adds no event, so the next event is this blank bitmap's failure.
        manager.decodeBitmap(blank);
        waitForEvents(3);
        // Restarting with no delay releases the lock, so the code that follows is read again.
        manager.restartPreviewAfterDelay(0);
        manager.decodeBitmap(code);
        waitForEvents(4);

        assertEquals(List.of("read ui1 qr", "bitmap fail", "bitmap fail", "read ui1 qr"), events);
    }

    /**
     * Scans every live thread in the process and keeps only DecodeThread instances.
     */
    private static Set<Thread> decodeThreads() {
        Set<Thread> threads = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof DecodeThread) {
                threads.add(thread);
            }
        }
        return threads;
    }

    @Test
    public void leavingTheScannerEndsItsDecodeThread() throws Exception {
        // The snapshot taken before setup keeps decode threads left by earlier tests out of the
        // check.
        Set<Thread> before = decodeThreads();
        ActivityController<CaptureActivity> scanner = Robolectric.buildActivity(CaptureActivity.class).setup();
        Set<Thread> started = decodeThreads();
        started.removeAll(before);
        assertFalse(started.isEmpty());

        // After the activity is destroyed, each new decode thread gets up to one second to end.
        scanner.pause().stop().destroy();
        for (Thread thread : started) {
            thread.join(1000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void theCameraOpensAgainWhenScanningResumesOnAKeptSurface() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SurfaceView surface = new SurfaceView(activity);
        ViewfinderView finder = new ViewfinderView(activity, null);
        // A null callback is enough here, because only the camera state is checked.
        QRCodeManager manager = new QRCodeManager(activity, null);
        manager.onResume();
        manager.start(finder, surface);
        // The surface is never added to a window, so surfaceCreated is called directly to open the
        // camera.
        manager.surfaceCreated(surface.getHolder());
        assertTrue(manager.getCameraManager().isOpen());

        // paused and resumed while the surface stays, e.g. under a dialog
        manager.onPause(surface);
        manager.onResume();
        // No second surfaceCreated is made, so the camera must be reopened by start on the kept
        // surface.
        manager.start(finder, surface);
        assertTrue(manager.getCameraManager().isOpen());
        // Pauses at the end so the camera is closed.
        manager.onPause(surface);
    }
}
