package com.qualerel.android.module.recognition.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Shows the camera's preview. The preview size set with setCameraSize keeps its aspect ratio in the
 * space the layout gives; refreshCamera (re)starts the preview of the camera handed in, now or as soon
 * as the surface exists.
 */
public class DistinguishSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private int cameraWidth;
    private int cameraHeight;
    private boolean surfaceReady;

    public DistinguishSurfaceView(Context context) {
        this(context, null);
    }

    public DistinguishSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * The camera's preview size, in its own (landscape) orientation.
     */
    public void setCameraSize(int width, int height) {
        this.cameraWidth = width;
        this.cameraHeight = height;
        requestLayout();
    }

    public void refreshCamera(Camera camera) {
        this.camera = camera;
        startPreview();
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.stopPreview();
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (cameraWidth > 0 && cameraHeight > 0 && width > 0 && height > 0) {
            // The preview fills the height; its width follows the camera's ratio.
            float ratio = (float) Math.max(cameraWidth, cameraHeight) / Math.min(cameraWidth, cameraHeight);
            if (width > height) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width * ratio);
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
