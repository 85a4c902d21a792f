/*
 * Immutable set of audio encoder settings, fixed at construction; toString lists every field so a
 * config can be logged in one line.
 */
package com.qualerel.android.module.screenrecorder;

/**
 * 录屏音频编码参数；为 null 时只录视频
 */
public class AudioEncodeConfig {
    public final String codecName;
    public final String mimeType;
    public final int bitRate;
    public final int sampleRate;
    public final int channelCount;

    /**
     * Values are stored as given, with no range checks, so they must already suit the named codec.
     */
    public AudioEncodeConfig(String codecName, String mimeType, int bitRate, int sampleRate, int channelCount) {
        this.codecName = codecName;
        this.mimeType = mimeType;
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
    }

    @Override
    public String toString() {
        return "AudioEncodeConfig{codecName='" + codecName + "', mimeType='" + mimeType + "', bitRate=" + bitRate
                + ", sampleRate=" + sampleRate + ", channelCount=" + channelCount + "}";
    }
}
