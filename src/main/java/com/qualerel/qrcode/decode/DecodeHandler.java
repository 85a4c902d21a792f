/*
 * Decodes work on the decode thread's looper, chosen by the message's what: camera frames,
 * bitmaps, or a request to quit. Each decode builds a luminance source and runs it through
 * decode(), which uses the one reader and resets it after every attempt. The reply target is
 * fetched from the manager only after decoding, so a missing handler silently drops the result. A
 * frame that decodes also carries a JPEG thumbnail and its scale factor to the capture handler.
 */
package com.qualerel.qrcode.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.qualerel.qrcode.QRCodeManager;
import com.qualerel.qrcode.R;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Reads the codes handed to the decode thread: camera frames (answered to the capture handler, with
 * the frame's thumbnail) and bitmaps (answered to the bitmap handler); quits the thread on request.
 */
final class DecodeHandler extends Handler {
    private final QRCodeManager manager;
    /**
     * One reader serves every message; this is safe only because all messages run one at a time on
     * the decode thread.
     */
    private final MultiFormatReader reader;

    DecodeHandler(QRCodeManager manager, Map<DecodeHintType, Object> hints) {
        this.manager = manager;
        this.reader = new MultiFormatReader();
        // Hints are set once here; decodeWithState below reuses them instead of setting them again
        // on every call.
        reader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.tcqr__decode_camera) {
            decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.tcqr__decode_bitmap) {
            decodeBitmap((Bitmap) message.obj);
        } else if (message.what == R.id.tcqr__quit) {
            // Quitting the looper makes Looper.loop() in the thread's run() return, so the thread
            // ends and later messages to this handler are not handled.
            Looper looper = Looper.myLooper();
            if (looper != null) {
                looper.quit();
            }
        }
    }

    private void decodeFrame(byte[] data, int width, int height) {
        Handler target = manager.getCaptureHandler();
        PlanarYUVLuminanceSource source = null;
        Result result = null;
        // With null data or no camera manager, the result stays null and the capture handler is
        // told the decode failed.
        if (data != null && manager.getCameraManager() != null) {
            source = manager.getCameraManager().buildLuminanceSource(data, width, height);
            result = decode(source);
        }
        // Decoding has already run, so its work is simply lost when no handler is waiting.
        if (target == null) {
            return;
        }
        if (result != null) {
            Message message = Message.obtain(target, R.id.tcqr__decode_succeeded, result);
            Bundle bundle = new Bundle();
            // The source is non-null here, because a result exists only when a source was built.
            int[] pixels = source.renderThumbnail();
            int thumbWidth = source.getThumbnailWidth();
            int thumbHeight = source.getThumbnailHeight();
            Bitmap thumbnail = Bitmap.createBitmap(pixels, 0, thumbWidth, thumbWidth, thumbHeight, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 50, out);
            bundle.putByteArray("barcode_bitmap", out.toByteArray());
            // Maps thumbnail pixels back to frame pixels; for example, a 240-wide thumbnail of a
            // 480-wide source gives 0.5.
            bundle.putFloat("barcode_scaled_factor", (float) thumbWidth / source.getWidth());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(target, R.id.tcqr__decode_failed).sendToTarget();
        }
    }

    private void decodeBitmap(Bitmap bitmap) {
        Handler target = manager.getBitmapHandler();
        Result result = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            // A stride equal to the width packs the ARGB rows with no gaps, which is the layout
            // RGBLuminanceSource expects.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            result = decode(new RGBLuminanceSource(width, height, pixels));
        }
        if (target == null) {
            return;
        }
        if (result != null) {
            Message.obtain(target, R.id.tcqr__decode_succeeded, result).sendToTarget();
        } else {
            Message.obtain(target, R.id.tcqr__decode_failed).sendToTarget();
        }
    }

    /**
     * Returns null when no code is found, rather than throwing.
     */
    private Result decode(LuminanceSource source) {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException re) {
            return null;
        } finally {
            // Reset runs in finally, so the next decode starts from a clean state whether or not
            // this one succeeded.
            reader.reset();
        }
    }
}
