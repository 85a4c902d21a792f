/*
 * Parses an APNG held fully in memory, chunk by chunk. IHDR gives the base header, acTL marks the
 * file as animated and gives the play count, and each fcTL starts a new frame. That frame's image
 * data comes from the IDAT or fdAT chunks that follow it. Ancillary chunks seen before any image
 * data and before the first fcTL are copied into every frame's PNG. decode is the only way to get
 * an instance, and it throws IOException unless the data has the PNG signature, an IHDR, an acTL
 * and at least one frame.
 */
package com.qualerel.apng;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

/**
 * Splits an animated PNG into its frames. Each frame becomes a standalone PNG (the image header
 * with the frame's size, the shared ancillary chunks, the frame's image data) that the platform
 * decoder can read; the placement, delay, dispose and blend operations come from its fcTL chunk.
 */
public class ApngDecoder {
    /**
     * The fixed 8-byte PNG signature; each rebuilt frame PNG starts with it as well.
     */
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    private final ArrayList<Frame> frames = new ArrayList<>();
    private int playCount;

    private ApngDecoder() {
    }

    /** The frames in display order. */
    public ArrayList<Frame> getFrames() {
        return frames;
    }

    /** How often the animation plays; 0 means without end. */
    public int getPlayCount() {
        return playCount;
    }

    /**
     * True when decode succeeds; null, a PNG without acTL and damaged data all give false. The
     * check builds every frame, so it costs as much as a full decode.
     */
    public static boolean isApng(byte[] data) {
        try {
            decode(data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the whole stream into memory in 8 KB steps before parsing; the stream is not closed
     * here.
     */
    public static ApngDecoder decode(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return decode(out.toByteArray());
    }

    public static ApngDecoder decode(byte[] data) throws IOException {
        if (data == null || data.length < SIGNATURE.length
                || !Arrays.equals(Arrays.copyOf(data, SIGNATURE.length), SIGNATURE)) {
            throw new IOException("not a PNG");
        }
        ApngDecoder decoder = new ApngDecoder();
        ByteBuffer buffer = ByteBuffer.wrap(data);
        buffer.position(SIGNATURE.length);
        byte[] ihdr = null;
        boolean animated = false;
        boolean imageDataSeen = false;
        // Complete chunks (length, type, body, CRC), ready to be copied into each frame.
        List<byte[]> sharedChunks = new ArrayList<>();
        FrameBuilder current = null;
        // 12 bytes is the smallest chunk: 4 for the length, 4 for the type and 4 for the CRC
        // around an empty body. Fewer trailing bytes end the loop as if the data ended there.
        while (buffer.remaining() >= 12) {
            int length = buffer.getInt();
            byte[] typeBytes = new byte[4];
            buffer.get(typeBytes);
            String type = new String(typeBytes, "US-ASCII");
            // length + 4 covers the body and its CRC, so a length of 13 needs 17 remaining bytes.
            // A negative length, from a set top bit, is rejected before the array is allocated.
            if (length < 0 || buffer.remaining() < length + 4) {
                throw new IOException("truncated chunk " + type);
            }
            byte[] body = new byte[length];
            buffer.get(body);
            buffer.getInt(); // crc
            switch (type) {
                case "IHDR":
                    ihdr = body;
                    break;
                case "acTL":
                    animated = true;
                    // acTL holds the frame count at offset 0 and the play count at offset 4. Only
                    // the play count is used; frames are counted from fcTL chunks.
                    decoder.playCount = ByteBuffer.wrap(body).getInt(4);
                    break;
                case "fcTL":
                    if (ihdr == null) {
                        throw new IOException("fcTL before IHDR");
                    }
                    if (current != null) {
                        decoder.frames.add(current.build(ihdr, sharedChunks));
                    }
                    current = new FrameBuilder(ihdr, body);
                    break;
                case "IDAT":
                    imageDataSeen = true;
                    // Image data without an fcTL before it is a default image outside the animation.
                    if (current != null) {
                        current.data.write(body);
                    }
                    break;
                case "fdAT":
                    // fdAT starts with a 4-byte sequence number, so its image data begins at
                    // offset 4, and a body shorter than that is rejected.
                    if (current == null || length < 4) {
                        throw new IOException("fdAT without fcTL");
                    }
                    current.data.write(body, 4, length - 4);
                    break;
                case "IEND":
                    break;
                default:
                    // Only chunks that come before any image data and outside a frame are shared;
                    // chunks of this kind that come later are dropped.
                    if (!imageDataSeen && current == null) {
                        sharedChunks.add(chunk(type, body));
                    }
                    break;
            }
            // A break inside the switch leaves only the switch, so IEND ends the loop here and any
            // bytes after it are ignored.
            if ("IEND".equals(type)) {
                break;
            }
        }
        if (!animated || ihdr == null) {
            throw new IOException("not an animated PNG");
        }
        // The last frame has no fcTL after it, so it is built once the loop ends.
        if (current != null) {
            decoder.frames.add(current.build(ihdr, sharedChunks));
        }
        if (decoder.frames.isEmpty()) {
            throw new IOException("animated PNG without frames");
        }
        return decoder;
    }

    /**
     * Rebuilds a full chunk: length, type, body, then the CRC-32 computed over type and body,
     * stored as its low 32 bits.
     */
    private static byte[] chunk(String type, byte[] body) throws IOException {
        ByteBuffer chunk = ByteBuffer.allocate(body.length + 12);
        byte[] typeBytes = type.getBytes("US-ASCII");
        chunk.putInt(body.length);
        chunk.put(typeBytes);
        chunk.put(body);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        chunk.putInt((int) crc.getValue());
        return chunk.array();
    }

    private static class FrameBuilder {
        final int imageWidth;
        final int imageHeight;
        final int width;
        final int height;
        final int x;
        final int y;
        final float delay;
        final DisposeOp disposeOp;
        final BlendOp blendOp;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();

        /**
         * fcTL layout: width at 4, height at 8, x at 12, y at 16, delay numerator at 20 and
         * denominator at 22 as unsigned shorts, dispose at 24 and blend at 25, hence the 26-byte
         * minimum.
         */
        FrameBuilder(byte[] ihdr, byte[] fctl) throws IOException {
            if (fctl.length < 26) {
                throw new IOException("short fcTL");
            }
            ByteBuffer header = ByteBuffer.wrap(ihdr);
            imageWidth = header.getInt(0);
            imageHeight = header.getInt(4);
            ByteBuffer control = ByteBuffer.wrap(fctl);
            width = control.getInt(4);
            height = control.getInt(8);
            x = control.getInt(12);
            y = control.getInt(16);
            int delayNum = control.getShort(20) & 0xffff;
            int delayDen = control.getShort(22) & 0xffff;
            // A zero denominator means hundredths of a second.
            delay = delayNum * 1000f / (delayDen == 0 ? 100 : delayDen);
            disposeOp = DisposeOp.of(fctl[24]);
            blendOp = BlendOp.of(fctl[25]);
        }

        Frame build(byte[] ihdr, List<byte[]> sharedChunks) throws IOException {
            byte[] frameHeader = ihdr.clone();
            // The copy keeps IHDR's bit depth, colour type and other fields and changes only width
            // and height to the frame's region, so each PNG decodes at region size.
            ByteBuffer.wrap(frameHeader).putInt(0, width).putInt(4, height);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(SIGNATURE);
            png.write(chunk("IHDR", frameHeader));
            for (byte[] shared : sharedChunks) {
                png.write(shared);
            }
            // All of the frame's image data goes into a single IDAT chunk, which is valid because
            // PNG joins IDAT data before inflating it.
            png.write(chunk("IDAT", data.toByteArray()));
            png.write(chunk("IEND", new byte[0]));
            return new Frame(imageWidth, imageHeight, width, height, x, y, delay, disposeOp, blendOp, png.toByteArray());
        }
    }
}
