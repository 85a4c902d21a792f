/*
 * Inflates zlib-compressed bytes with Inflater, copying the output through a 4 KB buffer into a
 * growing byte stream until the stream reports it is finished.
 */
package com.ly.sec.device;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * 解压工具类
 */
public final class InflateUtil {

    private static byte[] decompress(final byte[] input) throws DataFormatException {
        final byte[] buffer = new byte[4096];
        final ByteArrayOutputStream output = new ByteArrayOutputStream(input.length);
        final Inflater decompressor = new Inflater();
        decompressor.setInput(input, 0, input.length);
        while (!decompressor.finished()) {
            final int length = decompressor.inflate(buffer);
            // A zero-length result means the inflater needs more input or a dictionary; all input
            // was supplied at once, so breaking here stops an endless loop on truncated data.
            if (length <= 0)
                break;
            output.write(buffer, 0, length);
        }
        decompressor.end();
        return output.toByteArray();
    }
}
