package com.qualerel.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/** Told by {@link QRCodeManager} how scanning goes. */
public interface QRCodeCallback {
    /** The camera could not be opened or its preview started. */
    void onInitCameraFail();

    /**
     * A code was read, from the camera (with the frame's thumbnail and its scale) or from a bitmap
     * (null and 0).
     */
    void onDecodeSuccess(Result result, Bitmap barcode, float scaleFactor);

    /** A bitmap handed to {@link QRCodeManager#decodeBitmap} holds no readable code. */
    void onDecodeBitmapFail();

    /** A camera frame held no readable code; the next frame is being read. */
    void onDecodeCameraFail();
}
