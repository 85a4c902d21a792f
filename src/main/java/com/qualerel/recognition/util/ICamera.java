/*
 * Wraps the back camera for the ID card scan. openCamera opens it on a worker thread and hands it
 * back on the main thread. setCamera then sets the preview size, focus mode and display turn.
 * getLayoutParams sizes the preview view, and startPreview binds it to a texture. mCamera stays
 * null until setCamera and after release, and each preview method checks for that. countFrame
 * keeps a frames-per-second count.
 */
package com.qualerel.recognition.util;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.widget.RelativeLayout;

import java.io.IOException;

/**
 * The back camera of the ID card scan: opened off the main thread, with a preview size close to
 * the screen's aspect, shown full width in landscape or full height in portrait.
 */
public class ICamera {
    /**
     * Null before setCamera and after release; startPreview, setPreviewCallback, autoFocus and
     * release all check for it.
     */
    public Camera mCamera;
    /**
     * Passed as the index to both Camera.open and Camera.getCameraInfo.
     */
    public int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Read back from the camera in setCamera; both stay 0 until then, and getLayoutParams falls
     * back to full screen in that case.
     */
    public int previewWidth;
    public int previewHeight;
    private final boolean isVertical;
    private int frameCount;
    private long frameCountStart;
    private int frameRate;

    public interface OpenCallback {
        /** Called on the main thread with the open camera, or null when it could not be opened. */
        void onOpened(Camera camera);
    }

    public ICamera(boolean isVertical) {
        this.isVertical = isVertical;
    }

    /** True when the device has a back camera. */
    public static boolean isCameraAvailable() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return true;
            }
        }
        return false;
    }

    public void openCamera(final OpenCallback callback) {
        // Bound to the main looper, so onOpened runs on the main thread whichever thread called
        // openCamera.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Camera camera = null;
                try {
                    // Camera.open throws when the camera is busy or access is denied; the callback
                    // then receives null.
                    camera = Camera.open(cameraId);
                } catch (Exception e) {
                    camera = null;
                }
                final Camera opened = camera;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onOpened(opened);
                    }
                });
            }
        }).start();
    }

    /**
     * Takes the opened camera: picks a preview size of about 1920 wide with the screen's aspect and
     * turns the display to the activity's rotation.
     */
    public void setCamera(Activity activity, Camera camera) {
        mCamera = camera;
        Camera.Parameters params = camera.getParameters();
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Long side over short side of the screen; for example, 2340 by 1080 gives about 2.17.
        // Math.max(1, …) avoids dividing by zero.
        float rate = Math.max(screenWidth, screenHeight) * 1.0f / Math.max(1, Math.min(screenWidth, screenHeight));
        // With no supported sizes listed, the camera keeps its default preview size.
        if (params.getSupportedPreviewSizes() != null && !params.getSupportedPreviewSizes().isEmpty()) {
            Camera.Size size = CameraParameterConfig.INSTANCE.chooseSizeByWidth(params.getSupportedPreviewSizes(), 1920, rate);
            params.setPreviewSize(size.width, size.height);
        }
        if (params.getSupportedFocusModes() != null
                && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        camera.setParameters(params);
        // Reads back the size the camera actually took, so the layout uses the real preview shape.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        previewWidth = previewSize.width;
        previewHeight = previewSize.height;
        camera.setDisplayOrientation(getRotation(activity));
    }

    /**
     * Fills the screen width (landscape) or height (portrait) and keeps the preview's aspect.
     */
    public RelativeLayout.LayoutParams getLayoutParams(Activity activity) {
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        if (previewWidth <= 0 || previewHeight <= 0) {
            return new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        }
        if (isVertical) {
            // Preview sizes are landscape, so portrait swaps them; for example, a 2340-high screen
            // and a 1920×1080 preview give a width of 1316.
            int width = (int) (screenHeight * 1.0f * previewHeight / previewWidth);
            return new RelativeLayout.LayoutParams(width, screenHeight);
        }
        // For example, a 2340-wide screen and a 1920×1080 preview give a height of 1316, keeping
        // the 16:9 shape.
        int height = (int) (screenWidth * 1.0f * previewHeight / previewWidth);
        return new RelativeLayout.LayoutParams(screenWidth, height);
    }

    public void startPreview(SurfaceTexture surfaceTexture) {
        if (mCamera == null) {
            return;
        }
        try {
            // The texture must be set before startPreview; if setting it throws IOException, the
            // preview never starts.
            mCamera.setPreviewTexture(surfaceTexture);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback callback) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(callback);
        }
    }

    public void autoFocus() {
        if (mCamera == null) {
            return;
        }
        try {
            // Cancelling first stops any focus in progress, so a new focus pass starts.
            mCamera.cancelAutoFocus();
            mCamera.autoFocus(null);
        } catch (Exception e) {
            // Some cameras have no auto focus.
        }
    }

    /**
     * Counts preview frames per second; the count starts again each second.
     */
    public void countFrame(Activity activity) {
        long now = System.currentTimeMillis();
        // Each call after a full second stores that second's count and starts a new one. The first
        // call always enters here, because frameCountStart is 0. For example, 25 calls in one
        // second make frameRate 25 on the next call.
        if (now - frameCountStart >= 1000) {
            frameCountStart = now;
            frameRate = frameCount;
            frameCount = 0;
        }
        frameCount++;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void release() {
        if (mCamera != null) {
            // The callback is cleared before stopping, so no frame reaches it once the camera is
            // released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Degrees the frame is turned to show upright on the activity's display.
     */
    public int getRotation(Activity activity) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Mirrors for a front camera; for example, sensor 270 with display 0 gives (360 − 270)
            // % 360 = 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera: sensor 90 gives 90 in portrait (ROTATION_0) and 0 at ROTATION_90.
        return (info.orientation - degrees + 360) % 360;
    }
}
