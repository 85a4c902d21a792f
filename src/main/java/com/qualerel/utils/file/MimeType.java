/*
 * Ties each recognised file suffix, written with its leading dot, to the MIME type string reported
 * for it.
 */
package com.qualerel.utils.file;

/**
 * File suffixes that FileUtil.getMimeType recognises, with their MIME types.
 */
public enum MimeType {
    ZIP(".zip", "application/zip"),
    MP3(".mp3", "audio/mpeg"),
    MP4(".mp4", "video/mp4"),
    GIF(".gif", "image/gif"),
    PNG(".png", "image/png"),
    TXT(".txt", "text/plain"),
    WEBP(".webp", "image/webp"),
    /**
     * Both .jpeg and .jpg map to image/jpeg, so the MIME type alone does not tell which suffix a
     * file had.
     */
    JPEG(".jpeg", "image/jpeg"),
    JPG(".jpg", "image/jpeg"),
    TTF(".ttf", "font/ttf");

    private final String suffix;
    private final String mimeType;

    MimeType(String suffix, String mimeType) {
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getMimeType() {
        return mimeType;
    }
}
