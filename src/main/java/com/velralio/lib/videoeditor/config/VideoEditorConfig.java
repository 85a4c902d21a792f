/*
 * Shared constants: maxCount of 10 and timeoutMillis of 15,000 ms.
 */
package com.velralio.lib.videoeditor.config;

public class VideoEditorConfig {
    public static final int maxCount = 10;
    public static final int timeoutMillis = 1000 * 15;
}
