/*
 * Sends still-image decode requests to a background DecodeThread and turns result messages into
 * calls on QRCodeManager. A bitmap message posted here is passed on to the thread's own handler. A
 * succeeded message becomes handleDecodeSuccess, with no bitmap and a zero scale. A failed message
 * becomes handleDecodeBitmapFail. quitSynchronously stops the thread and drops result messages
 * still queued here.
 */
package com.qualerel.qrcode;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.qrcode.decode.DecodeThread;

import java.util.Collection;
import java.util.Map;

/**
 * 负责处理解析bitmap的消息
 */
public final class BitmapHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final QRCodeManager manager;
    /**
     * This handler owns the thread: the constructor starts it and quitSynchronously stops it.
     */
    private final DecodeThread decodeThread;

    /**
     * 初始化
     *
     * @param notifier      事件通知者
     * @param decodeFormats 编码格式
     * @param hints         解析提示
     * @param characterSet  字符集
     */
    public BitmapHandler(QRCodeManager notifier, Collection<BarcodeFormat> decodeFormats,
                         Map<DecodeHintType, ?> hints, String characterSet) {
        this.manager = notifier;
        // 开启线程解析
        decodeThread = new DecodeThread(notifier, decodeFormats, hints, characterSet, null);
        // The decode thread runs until quitSynchronously sends it a quit message.
        decodeThread.start();
    }

    /**
     * 退出解析线程
     */
    public void quitSynchronously() {
        // The quit message goes to the decode thread's own handler, so it queues behind any decode
        // requests already passed on.
        Message.obtain(decodeThread.getHandler(), R.id.tcqr__quit).sendToTarget();
        // join waits at most 500 ms. An interrupt only ends the wait, so the method can return
        // while the thread is still running.
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Clearing result messages after the wait stops replies already queued here from reaching
        // the manager after quit.
        removeMessages(R.id.tcqr__decode_succeeded);
        removeMessages(R.id.tcqr__decode_failed);
    }

    @Override
    public void handleMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 35147, new Class[]{Message.class}, Void.TYPE).isSupported) {
            return;
        }
        // message.obj is passed on unchanged, so whatever the caller attached as the bitmap
        // reaches the decode thread.
        if (message.what == R.id.tcqr__decode_bitmap) {
            //解析图片
            Message.obtain(decodeThread.getHandler(), R.id.tcqr__decode_bitmap, message.obj).sendToTarget();
        } else if (message.what == R.id.tcqr__decode_succeeded) {
            //解析码成功
            // 解析结果
            Result rawResult = (Result) message.obj;
            // A still image has no camera frame, so the manager gets a null bitmap and a scale of
            // 0.
            manager.handleDecodeSuccess(rawResult, null, 0F);
        } else if (message.what == R.id.tcqr__decode_failed) {
            //解析图片失败
            manager.handleDecodeBitmapFail();
        }
    }

}
