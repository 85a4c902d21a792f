package com.qualerel.android.module.recognition.view;

import android.content.Context;
import android.hardware.Camera;

/**
 * The passport page's camera preview: the preview view of the card scan, started with the camera
 * that the page holds (null until the page opens it, then handed in by refreshCamera).
 */
public class PassportSurfaceView extends DistinguishSurfaceView {

    public PassportSurfaceView(Context context, Camera camera) {
        super(context);
        refreshCamera(camera);
    }
}
