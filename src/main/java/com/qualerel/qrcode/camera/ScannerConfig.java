package com.qualerel.qrcode.camera;

/** How the camera scans: the share of the screen's shorter side that the scan frame takes. */
public class ScannerConfig {
    private float frameRatio = 0.625f;

    public float getFrameRatio() {
        return frameRatio;
    }

    public void setFrameRatio(float frameRatio) {
        this.frameRatio = frameRatio;
    }
}
