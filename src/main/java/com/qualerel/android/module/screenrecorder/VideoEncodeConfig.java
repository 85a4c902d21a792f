/*
 * Immutable video encoding settings for a recording, turned by toFormat into the MediaFormat that
 * ScreenRecorder configures its encoder with. codecName picks the encoder instance and mimeType
 * the output format.
 */
package com.qualerel.android.module.screenrecorder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * 录屏视频编码参数
 */
public class VideoEncodeConfig {
    public final int width;
    public final int height;
    public final int bitrate;
    public final int framerate;
    public final int iframeInterval;
    /**
     * Must name an encoder that supports mimeType, because ScreenRecorder creates the codec by
     * this name and configures it with a format built from mimeType.
     */
    public final String codecName;
    public final String mimeType;
    public final MediaCodecInfo.CodecProfileLevel codecProfileLevel;

    public VideoEncodeConfig(int width, int height, int bitrate, int framerate, int iframeInterval,
                             String codecName, String mimeType, MediaCodecInfo.CodecProfileLevel codecProfileLevel) {
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.iframeInterval = iframeInterval;
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.codecProfileLevel = codecProfileLevel;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, width, height);
        // COLOR_FormatSurface because frames reach the encoder through its input Surface rather
        // than through buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, framerate);
        // KEY_I_FRAME_INTERVAL is in seconds; for example, 1 at a framerate of 30 asks for about
        // one key frame every 30 frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iframeInterval);
        // Profile and level are set together or not at all. A null object, or a zero in either
        // value, leaves the choice to the encoder.
        if (codecProfileLevel != null && codecProfileLevel.profile != 0 && codecProfileLevel.level != 0) {
            format.setInteger(MediaFormat.KEY_PROFILE, codecProfileLevel.profile);
            format.setInteger(MediaFormat.KEY_LEVEL, codecProfileLevel.level);
        }
        return format;
    }

    @Override
    public String toString() {
        // codecProfileLevel is left out of the text.
        return "VideoEncodeConfig{" + width + "x" + height + ", bitrate=" + bitrate + ", framerate=" + framerate
                + ", iframeInterval=" + iframeInterval + ", codecName='" + codecName + "', mimeType='" + mimeType + "'}";
    }
}
