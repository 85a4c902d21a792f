/*
 * Stream helpers for FileUtils. The close methods accept null and swallow close errors. The read
 * methods load a whole stream into bytes or UTF-8 text and leave the stream open for the caller to
 * close.
 */
package com.qualerel.cache.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 流工具：读取流的全部内容，安静关闭流
 */
public class IOUtils {
    private static final int BUFFER_SIZE = 4096;

    /**
     * 关闭输入流，忽略关闭时的异常；null 时什么也不做
     */
    public static void closeQuietly(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 关闭输出流，忽略关闭时的异常；null 时什么也不做
     */
    public static void closeOutputQuietly(OutputStream outputStream) {
        if (outputStream == null) {
            return;
        }
        try {
            outputStream.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * 以 UTF-8 读取流的全部文本，流不关闭
     */
    public static String readText(InputStream inputStream) throws IOException {
        // Reads to end of stream, so the whole content sits in memory at once.
        return new String(readBytes(inputStream), StandardCharsets.UTF_8);
    }

    /**
     * 以 UTF-8 读取流的全部内容，流不关闭
     */
    public static String readString(InputStream inputStream) throws IOException {
        return readText(inputStream);
    }

    /**
     * Package-private; FileUtils reaches it from the same package.
     */
    static byte[] readBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        // read returns -1 only at end of stream; a partial read writes just that many bytes.
        while ((read = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
