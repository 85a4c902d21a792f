/*
 * Holds the settings QRCodeManager reads: a beep config, a scanner config and the activity
 * orientation. Each starts from a default and can be replaced through its setter.
 */
package com.qualerel.qrcode;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.qrcode.beep.BeepConfig;
import com.qualerel.qrcode.camera.ScannerConfig;

/**
 * 二维码配置
 */
public class QRCodeConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 蜂鸣配置
     */
    private BeepConfig beepConfig = new BeepConfig();
    /**
     * 相机配置
     */
    private ScannerConfig scannerConfig = new ScannerConfig();
    /**
     * Activity的方向
     * SCREEN_ORIENTATION_SENSOR_PORTRAIT
     */
    private int orientation = 7;

    public BeepConfig getBeepConfig() {
        return beepConfig;
    }

    public ScannerConfig getScannerConfig() {
        return scannerConfig;
    }

    public int getOrientation() {
        return orientation;
    }

    /**
     * QRCodeManager reads this value when onResume creates a BeepManager, so a replacement takes
     * effect from the next resume.
     */
    public void setBeepConfig(BeepConfig beepConfig) {
        this.beepConfig = beepConfig;
    }

    public void setScannerConfig(ScannerConfig scannerConfig) {
        this.scannerConfig = scannerConfig;
    }

    /**
     * QRCodeManager.start passes this value unchecked to Activity.setRequestedOrientation, so a
     * change made after start only applies on the next start.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
