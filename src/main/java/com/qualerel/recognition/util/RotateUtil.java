/*
 * Works on NV21 buffers: width×height luma bytes, then interleaved V/U pairs, one pair per 2×2
 * block.
 */
package com.qualerel.recognition.util;

/**
 * Turns an NV21 frame clockwise by 0, 90, 180 or 270 degrees; a turn of 90 or 270 swaps width and
 * height.
 */
public class RotateUtil {

    public static byte[] rotate(byte[] data, int width, int height, int degrees) {
        // A buffer shorter than width*height*3/2 cannot hold a whole frame, so null is returned.
        if (data == null || data.length < width * height * 3 / 2) {
            return null;
        }
        // Normalizes negative angles too, so −90 becomes 270; any other value returns the input
        // array itself.
        switch ((degrees % 360 + 360) % 360) {
            case 90:
                return rotate90(data, width, height);
            case 180:
                return rotate180(data, width, height);
            case 270:
                // 270 is done as 90 then 180, with width and height swapped for the 180 step.
                return rotate180(rotate90(data, width, height), height, width);
            default:
                return data;
        }
    }

    private static byte[] rotate90(byte[] data, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        int i = 0;
        // Columns are read bottom to top; for a 2×2 frame the luma is written as data[2], data[0],
        // data[3], data[1].
        for (int x = 0; x < width; x++) {
            for (int y = height - 1; y >= 0; y--) {
                out[i++] = data[y * width + x];
            }
        }
        int frame = width * height;
        // The chroma pairs are moved as whole V/U pairs, so their order inside each pair is kept.
        for (int x = 0; x < width; x += 2) {
            for (int y = height / 2 - 1; y >= 0; y--) {
                out[i++] = data[frame + y * width + x];
                out[i++] = data[frame + y * width + x + 1];
            }
        }
        return out;
    }

    private static byte[] rotate180(byte[] data, int width, int height) {
        byte[] out = new byte[width * height * 3 / 2];
        int frame = width * height;
        for (int i = 0; i < frame; i++) {
            out[i] = data[frame - 1 - i];
        }
        int chroma = frame / 2;
        // Pairs are reversed while each V stays before its U; with frame 8 and chroma 4, out[8..9]
        // = data[10..11].
        for (int i = 0; i < chroma; i += 2) {
            out[frame + i] = data[frame + chroma - 2 - i];
            out[frame + i + 1] = data[frame + chroma - 1 - i];
        }
        return out;
    }
}
