/*
 * Runs the camera scanning loop. It asks CameraManager to deliver preview frames to a
 * DecodeThread, then reacts to the result messages that reach this handler. The state moves from
 * SUCCESS to PREVIEW when a frame is requested, from PREVIEW to SUCCESS on a decode, and to DONE
 * on quit. startPreview requests a frame only in SUCCESS, so a restart message during a pending
 * frame does nothing. A failed decode at once requests another frame. A success waits for a
 * restart message, which the manager can schedule.
 */
package com.qualerel.qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.qualerel.qrcode.camera.CameraManager;
import com.qualerel.qrcode.decode.DecodeThread;

import java.util.Collection;
import java.util.Map;

/**
 * 负责捕获任务
 */
@NBSInstrumented
public final class CaptureHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final QRCodeManager manager;
    /**
     * 解码线程
     */
    private final DecodeThread decodeThread;
    /**
     * 当前状态
     */
    private State state;
    /**
     * 相机管理类
     */
    private final CameraManager cameraManager;

    /**
     * 内置状态标识
     */
    public enum State {
        /* 预览中 */
        PREVIEW,
        /* 成功 */
        SUCCESS,
        /* 完成 */
        DONE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * 初始化
     *
     * @param notifier      事件通知者
     * @param decodeFormats 编码格式
     * @param baseHints     解析提示
     * @param characterSet  字符集
     * @param cameraManager 相机管理类
     */
    public CaptureHandler(QRCodeManager notifier, Collection<BarcodeFormat> decodeFormats, Map<DecodeHintType, ?> baseHints,
                          String characterSet, CameraManager cameraManager) {
        this.manager = notifier;
        //开启线程解析
        decodeThread = new DecodeThread(notifier, decodeFormats, baseHints, characterSet, null);
        decodeThread.start();
        // The state is set to SUCCESS first so the startPreview call below passes its check and
        // requests the first frame.
        state = State.SUCCESS;

        // 打开相机预览
        this.cameraManager = cameraManager;
        // The camera preview is started before startPreview makes the first frame request.
        cameraManager.startPreview();
        startPreview();
    }

    @Override
    public void handleMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 35148, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        if (message.what == R.id.tcqr__restart_preview) {
            //重启预览
            startPreview();
        } else if (message.what == R.id.tcqr__decode_succeeded) {
            //解析成功
            state = State.SUCCESS;
            // 原始解析结果
            Result rawResult = (Result) message.obj;
            // 附加数据
            Bitmap barcodeData = null;
            float scaleFactor = 1.0f;
            Bundle bundle = message.getData();
            if (bundle != null) {
                byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
                if (compressedBitmap != null) {
                    // The bytes are decoded with no options, and the result is copied into a
                    // mutable ARGB_8888 bitmap. barcodeData stays null when the key is absent.
                    barcodeData = NBSBitmapFactoryInstrumentation.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
                    // 转为可变的ARGB_8888图片
                    barcodeData = barcodeData.copy(Bitmap.Config.ARGB_8888, true);
                }
                // Bundle.getFloat returns 0 for an absent key, so a message without a scale passes
                // a factor of 0, not 1.0.
                scaleFactor = bundle.getFloat("barcode_scaled_factor");
            }
            manager.handleDecodeSuccess(rawResult, barcodeData, scaleFactor);
        } else if (message.what == R.id.tcqr__decode_failed) {
            //解析失败
            // We're decoding as fast as possible, so when one decode fails,
            // start another.
            state = State.PREVIEW;
            //使解析线程继续解析捕获缓冲
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.tcqr__decode_camera);
            // The next frame is already requested when the manager hears of the failure, so
            // scanning continues without any restart message.
            manager.handleDecodeCameraFail();
        }
    }

    /**
     * 执行退出命令
     */
    public void quitSynchronously() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35149, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With the state at DONE, any later startPreview call does nothing.
        state = State.DONE;
        //停止相机预览
        cameraManager.stopPreview();
        //退出解析线程
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.tcqr__quit);
        // The quit message queues on the decode thread's handler behind work already sent there.
        // join then waits at most 500 ms, and an interrupt only ends the wait.
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.tcqr__decode_succeeded);
        // Result messages queued before or during the wait are dropped, so no manager call or
        // frame request follows quit. A queued restart message stays but does nothing, because the
        // state is DONE.
        removeMessages(R.id.tcqr__decode_failed);
    }

    /**
     * 开始预览
     */
    private void startPreview() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 35150, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A restart while a frame is pending (PREVIEW) or after quit (DONE) is ignored.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            //通知解析线程解析相机
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.tcqr__decode_camera);
            //draw相机取景框
            manager.drawViewfinder();
        }
    }

}
