package com.qualerel.qrcode.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/**
 * Opens the back camera into a surface, runs its preview, hands single preview frames to a handler
 * and cuts the scan frame out of them. In portrait the preview is turned by 90 degrees, and so are
 * the frames before they are read.
 */
public class CameraManager {
    private final Context context;
    private ScannerConfig scannerConfig = new ScannerConfig();
    private Camera camera;
    private boolean previewing;
    private Point cameraResolution;
    private Rect framingRect;

    public CameraManager(Context context) {
        this.context = context;
    }

    public void setScannerConfig(ScannerConfig scannerConfig) {
        if (scannerConfig != null) {
            this.scannerConfig = scannerConfig;
            framingRect = null;
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        Camera theCamera = camera;
        if (theCamera == null) {
            theCamera = Camera.open();
            if (theCamera == null) {
                throw new IOException("No camera to open");
            }
            camera = theCamera;
        }
        theCamera.setPreviewDisplay(holder);
        if (isPortrait()) {
            theCamera.setDisplayOrientation(90);
        }
        Camera.Size size = theCamera.getParameters().getPreviewSize();
        cameraResolution = new Point(size.width, size.height);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what, with the frame's width and height as
     * arg1 and arg2 and its bytes as obj.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing) {
            return;
        }
        final Point resolution = cameraResolution;
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera theCamera) {
                if (handler != null && resolution != null) {
                    handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                }
            }
        });
    }

    public synchronized void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** The scan frame on the screen: a square centred on the screen. */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int side = (int) (Math.min(dm.widthPixels, dm.heightPixels) * scannerConfig.getFrameRatio());
            int left = (dm.widthPixels - side) / 2;
            int top = (dm.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * Cuts the scan frame out of a preview frame of width x height (turned upright first in portrait)
     * as the luminance that a reader decodes.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        if (isPortrait()) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            int tmp = width;
            width = height;
            height = tmp;
        }
        Rect rect = framingRectIn(width, height);
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }

    private Rect framingRectIn(int width, int height) {
        Rect frame = getFramingRect();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Rect rect = new Rect(frame.left * width / dm.widthPixels, frame.top * height / dm.heightPixels,
                frame.right * width / dm.widthPixels, frame.bottom * height / dm.heightPixels);
        if (!rect.intersect(0, 0, width, height) || rect.isEmpty()) {
            rect.set(0, 0, width, height);
        }
        return rect;
    }

    private boolean isPortrait() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
