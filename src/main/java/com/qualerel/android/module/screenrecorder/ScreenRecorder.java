/*
 * Records a VirtualDisplay into an MP4 file on one background HandlerThread. prepare creates the
 * encoder named by the config and gives its input Surface to the display. drain copies each
 * encoded sample into the MediaMuxer until end of stream, and release tears everything down and
 * reports through the callback. quit only sets a flag that drain checks between output polls, so
 * stopping is cooperative and ends once the encoder flushes its last buffer. The muxer starts only
 * after the encoder reports its output format, and muxerStarted gates both writing and muxer.stop.
 * Every callback runs on the worker thread.
 */
package com.qualerel.android.module.screenrecorder;

import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 把虚拟屏幕的画面编码为视频文件：编码器的输入 Surface 交给虚拟屏幕，编码输出写入 MP4。
 * 音频不录（ScreenRecorderUtil 不给音频参数）。
 */
public class ScreenRecorder {

    public interface Callback {
        void onStop(Throwable error);

        void onStart();

        void onRecording(long presentationTimeUs);
    }

    private final VideoEncodeConfig video;
    private final VirtualDisplay display;
    private final String dstPath;
    private Callback callback;
    private MediaCodec encoder;
    private MediaMuxer muxer;
    private Surface surface;
    /**
     * Stays -1 until the encoder's format change adds the video track to the muxer.
     */
    private int trackIndex = -1;
    private boolean muxerStarted;
    private HandlerThread worker;
    private Handler handler;
    /**
     * quit sets this from any thread and drain reads it on the worker, so it is atomic.
     */
    private final AtomicBoolean quit = new AtomicBoolean(false);
    /**
     * drain reuses this for every dequeueOutputBuffer call, and only the worker thread touches it.
     */
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public ScreenRecorder(VideoEncodeConfig video, AudioEncodeConfig audio, VirtualDisplay display, String dstPath) {
        this.video = video;
        this.display = display;
        this.dstPath = dstPath;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public String getSavedPath() {
        return dstPath;
    }

    public void start() {
        worker = new HandlerThread("ScreenRecorder");
        worker.start();
        handler = new Handler(worker.getLooper());
        // All encoder and muxer work runs in this one task. Whether it ends normally or throws,
        // release runs and onStop fires, with a null error on success.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    prepare();
                    if (callback != null) {
                        callback.onStart();
                    }
                    drain();
                    release(null);
                } catch (Exception e) {
                    release(e);
                }
            }
        });
    }

    public void quit() {
        quit.set(true);
    }

    private void prepare() throws IOException {
        MediaFormat format = video.toFormat();
        encoder = MediaCodec.createByCodecName(video.codecName);
        // Input arrives through a Surface, so no input buffers are ever queued; createInputSurface
        // has to come between configure and start.
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        surface = encoder.createInputSurface();
        encoder.start();
        muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // The display starts drawing into the surface only once the encoder is running.
        display.setSurface(surface);
    }

    private void drain() {
        boolean endSignalled = false;
        while (true) {
            // End of input is signalled at most once; the loop then keeps draining until the
            // encoder emits its END_OF_STREAM buffer.
            if (quit.get() && !endSignalled) {
                encoder.signalEndOfInputStream();
                endSignalled = true;
            }
            // Waits up to 10000 microseconds (10 ms). INFO_TRY_AGAIN_LATER and other negative
            // codes fall through and the loop polls again, which is also how a newly set quit flag
            // gets noticed.
            int index = encoder.dequeueOutputBuffer(bufferInfo, 10000);
            // The muxer can add tracks only before start, so its single track is added and the
            // muxer started when the encoder first reports its format.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                trackIndex = muxer.addTrack(encoder.getOutputFormat());
                muxer.start();
                muxerStarted = true;
            } else if (index >= 0) {
                ByteBuffer data = encoder.getOutputBuffer(index);
                // Codec config data is already part of the output format handed to addTrack, so
                // such buffers are not written as samples.
                boolean config = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                if (!config && bufferInfo.size > 0 && muxerStarted && data != null) {
                    // position and limit narrow the buffer so writeSampleData reads only this
                    // sample's bytes.
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    muxer.writeSampleData(trackIndex, data, bufferInfo);
                    if (callback != null) {
                        callback.onRecording(bufferInfo.presentationTimeUs);
                    }
                }
                // Every dequeued buffer goes back to the codec whether or not it was written;
                // otherwise the encoder would run out of output buffers.
                encoder.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private void release(Throwable error) {
        try {
            // Detaching the surface first stops the display from drawing into a surface that is
            // about to be released.
            if (display != null) {
                display.setSurface(null);
            }
        } catch (Exception e) {
            // Only the first failure is kept as the reported error, and each later step still runs
            // so the remaining resources are freed.
            if (error == null) {
                error = e;
            }
        }
        try {
            if (encoder != null) {
                encoder.stop();
            }
        } catch (Exception e) {
            if (error == null) {
                error = e;
            }
        }
        try {
            if (encoder != null) {
                encoder.release();
            }
        } catch (Exception e) {
            if (error == null) {
                error = e;
            }
        }
        try {
            if (surface != null) {
                surface.release();
            }
        } catch (Exception e) {
            if (error == null) {
                error = e;
            }
        }
        try {
            // MediaMuxer.stop throws if the muxer never started, so it is skipped when no output
            // format ever arrived.
            if (muxer != null && muxerStarted) {
                muxer.stop();
            }
        } catch (Exception e) {
            if (error == null) {
                error = e;
            }
        }
        try {
            if (muxer != null) {
                muxer.release();
            }
        } catch (Exception e) {
            if (error == null) {
                error = e;
            }
        }
        if (callback != null) {
            callback.onStop(error);
        }
        // quitSafely lets the looper finish pending messages and then ends the worker thread; this
        // task is the last one it runs.
        worker.quitSafely();
    }
}
