/*
 * Lists the device's encoders that support a MIME type, compared without case. The search runs
 * either on the calling thread or on a separate thread whose result is posted back to a Looper.
 */
package com.qualerel.android.module.screenrecorder;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找设备上支持指定 MIME 类型的编码器
 */
public class Utils {

    public interface Callback {
        void onResult(MediaCodecInfo[] infos);
    }

    /**
     * 在后台线程查找编码器，结果回到调用线程的 Looper
     */
    public static void findEncodersByTypeAsync(final String mimeType, final Callback callback) {
        // Captured on the calling thread: its own Looper if it has one, else the main Looper, so
        // the callback never runs on the search thread.
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MediaCodecInfo[] infos = findEncodersByType(mimeType);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(infos);
                    }
                });
            }
        }, "find-encoders").start();
    }

    public static MediaCodecInfo[] findEncodersByType(String mimeType) {
        // ALL_CODECS rather than REGULAR_CODECS, so codecs meant only for special use are listed
        // as well.
        MediaCodecList codecList = new MediaCodecList(MediaCodecList.ALL_CODECS);
        List<MediaCodecInfo> infos = new ArrayList<>();
        for (MediaCodecInfo info : codecList.getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            // The break stops at the first matching type, so each encoder is added at most once,
            // in MediaCodecList order.
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(mimeType)) {
                    infos.add(info);
                    break;
                }
            }
        }
        // Gives an empty array, not null, when no encoder matches.
        return infos.toArray(new MediaCodecInfo[0]);
    }
}
