package com.qualerel.recognition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Base64;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

/**
 * The ID card scan: licence, model, camera and the frames the camera hands over, through the
 * quality assessment to the result the caller reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanIDCardActivityTest {
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
    }

    private static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Licensed, model loaded, camera open and previewing. */
    private ScanIDCardActivity startScan() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanIDCardActivity.class).putExtra("side", 0);
        ActivityController<ScanIDCardActivity> controller = Robolectric.buildActivity(ScanIDCardActivity.class, intent).setup();
        ScanIDCardActivity activity = controller.get();
        idle(300);
        activity.onSurfaceTextureAvailable(new SurfaceTexture(0), WIDTH, HEIGHT);
        idle(300);
        return activity;
    }

    /** An NV21 frame whose luma alternates between two levels like a chessboard. */
    private static byte[] frame(int low, int high) {
        byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                nv21[y * WIDTH + x] = (byte) ((x + y) % 2 == 0 ? low : high);
            }
        }
        for (int i = WIDTH * HEIGHT; i < nv21.length; i++) {
            nv21[i] = (byte) 128;
        }
        return nv21;
    }

    private static void waitForFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            idle(20);
        }
    }

    @Test
    public void cardFrameFinishesTheScanWithTheCardAndPortraitImages() throws Exception {
        ScanIDCardActivity activity = startScan();

        activity.onPreviewFrame(frame(60, 190), null);
        waitForFinish(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("0000", result.getStringExtra("status"));
        byte[] card = Base64.decode(result.getStringExtra("idcardImg"), Base64.DEFAULT);
        assertNotNull(BitmapFactory.decodeByteArray(card, 0, card.length));
        assertNotNull(result.getStringExtra("portraitImg"));
    }

    @Test
    public void darkFrameKeepsScanningAndTellsTheUserWhy() throws Exception {
        ScanIDCardActivity activity = startScan();

        activity.onPreviewFrame(frame(5, 30), null);
        idle(500);

        assertFalse(activity.isFinishing());
        TextView title = activity.findViewById(R.id.idcardscan_layout_horizontalTitle);
        assertEquals("光线太暗，请调整", title.getText().toString());

        activity.findViewById(R.id.iv_close_scan).performClick();
        assertEquals("0003", shadowOf(activity).getResultIntent().getStringExtra("status"));
    }
}
