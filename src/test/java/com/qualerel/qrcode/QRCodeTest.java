package com.qualerel.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.google.zxing.Result;
import com.qualerel.qrcode.encode.QRCodeEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodeTest {
    private final List<String> events = new ArrayList<>();

    private void waitForEvents(int count) throws InterruptedException {
        for (int i = 0; i < 500 && events.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void anEncodedCodeIsDecodedOnceUntilScanningRestarts() throws Exception {
        Bitmap code = QRCodeEncoder.createQRBitmap("ui1 qr", 240);
        assertEquals(240, code.getWidth());
        assertNull(QRCodeEncoder.createQRBitmap("", 240));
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
        manager.decodeBitmap(blank);
        waitForEvents(2);
        // locked after a read: the next read is dropped until scanning restarts
        manager.decodeBitmap(code);
        manager.decodeBitmap(blank);
        waitForEvents(3);
        manager.restartPreviewAfterDelay(0);
        manager.decodeBitmap(code);
        waitForEvents(4);

        assertEquals(List.of("read ui1 qr", "bitmap fail", "bitmap fail", "read ui1 qr"), events);
    }
}
