/*
 * Builds tiny PNG and APNG files byte by byte, then checks how they are decoded, loaded and drawn.
 * The chunk builders at the bottom produce a 2x2 RGBA image. apng() counts the fcTL chunks it is
 * given to write the acTL header ahead of them. Loads through ApngAnimator report to the listener
 * that listen() installs on the shared ApngLoadManager, and tearDown removes it again. Drawing
 * happens onto fresh 2x2 bitmaps; frames after the first are composited on a worker thread, so
 * tests sleep before reading them.
 */
package com.qualerel.apng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.qualerel.apng.entity.ApngModel;
import com.qualerel.apng.interfaces.ApngLoadListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApngDrawableTest {
    /**
     * Opaque colours in ARGB order, as Bitmap.getPixel returns them.
     */
    private static final int RED = 0xFFFF0000;
    private static final int BLUE = 0xFF0000FF;

    /**
     * Filled by the listener from listen(); the tests that call it check how many loads succeeded
     * or failed.
     */
    private final List<ApngModel> loaded = new ArrayList<>();
    private final List<ApngModel> failed = new ArrayList<>();

    @After
    public void tearDown() {
        // The manager is shared, so the helper is cleared to stop later tests from reporting into
        // this instance's lists.
        ApngLoadManager.Companion.getInstance().setLoadHelper(null);
    }

    @Test
    public void animatedPngIsDecodedAndDrawnFrameByFrame() throws Exception {
        listen();
        // Frame 0: red 2x2 shown 1/10 s; frame 1: one blue pixel at (1,1) blended over it.
        byte[] apng = apng(1,
                fctl(0, 2, 2, 0, 0, 1, 10, 0, 0), idat(RED, 2, 2),
                fctl(1, 1, 1, 1, 1, 50, 0, 0, 1), fdat(2, BLUE, 1, 1));
        // The loader takes a file path, so the bytes are written to the cache directory first.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "anim.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apng);
        }

        ApngDrawable drawable = (ApngDrawable) new ApngAnimator(context()).load(file.getAbsolutePath());
        AtomicInteger lastFrameReached = new AtomicInteger();
        drawable.setFrameEndCallback(lastFrameReached::incrementAndGet);
        // Bounds match the 2x2 bitmaps that draw() uses.
        drawable.setBounds(0, 0, 2, 2);

        assertEquals(2, drawable.getFrameCount());
        // The loop count comes from the plays value 1 passed to apng().
        assertEquals(1, drawable.getLoopCount());
        assertEquals(1, loaded.size());
        assertEquals(file.getAbsolutePath(), loaded.get(0).getUrl());

        Bitmap first = draw(drawable);
        assertEquals(RED, first.getPixel(0, 0));
        assertEquals(RED, first.getPixel(1, 1));
        // The second draw reaches the last frame, which fires the frame-end callback once.
        draw(drawable);
        assertEquals(1, lastFrameReached.get());
        Thread.sleep(300); // frame 1 is composited on the drawable's worker thread
        // Frame 1 is painted over frame 0 at offset (1,1), so only that pixel turns blue.
        Bitmap second = draw(drawable);
        assertEquals(RED, second.getPixel(0, 0));
        assertEquals(BLUE, second.getPixel(1, 1));
    }

    @Test
    public void decoderReadsTimingAndOperationsAndRefusesStillPng() throws Exception {
        listen();
        ApngDecoder decoder = ApngDecoder.decode(apng(0,
                fctl(0, 2, 2, 0, 0, 1, 10, 1, 0), idat(RED, 2, 2),
                fctl(1, 2, 2, 0, 0, 7, 0, 2, 1), fdat(2, BLUE, 2, 2)));
        // apng was given a plays value of 0, so the play count reads 0.
        assertEquals(0, decoder.getPlayCount());
        Frame f0 = decoder.getFrames().get(0);
        Frame f1 = decoder.getFrames().get(1);
        // Frame 0 has a delay of 1/10 s, which is 100 ms. Frame 1 has 7/0, and a zero denominator
        // counts hundredths, so it is 70 ms.
        assertEquals(100f, f0.c(), 0f);
        assertEquals(70f, f1.c(), 0f); // a zero denominator counts hundredths of a second
        // The builder's dispose codes are 1 for BACKGROUND and 2 for PREVIOUS. Its blend codes are
        // 0 for SOURCE and 1 for OVER.
        assertEquals(DisposeOp.APNG_DISPOSE_OP_BACKGROUND, f0.d());
        assertEquals(BlendOp.APNG_BLEND_OP_SOURCE, f0.a());
        assertEquals(DisposeOp.APNG_DISPOSE_OP_PREVIOUS, f1.d());
        assertEquals(BlendOp.APNG_BLEND_OP_OVER, f1.a());

        // A plain PNG has no animation control chunk: the load is refused and reported.
        ByteArrayOutputStream still = new ByteArrayOutputStream();
        // An empty chunk array plus one IDAT gives a PNG with no acTL chunk.
        still.write(png(2, 2, new byte[0][], idat(RED, 2, 2)));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "still.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(still.toByteArray());
        }
        // load returns null for such a file and reports the model through loadError.
        assertNull(new ApngAnimator(context()).load(file.getAbsolutePath()));
        assertEquals(1, failed.size());
        assertTrue(failed.get(0).getException().contains("not an animated PNG"));
    }

    @Test
    public void sourceBlendReplacesPixelsInsteadOfCompositing() throws Exception {
        // Frame 1 is a fully transparent pixel at (0,0): SOURCE clears the red under it.
        byte[] apng = apng(0,
                fctl(0, 2, 2, 0, 0, 1, 10, 0, 0), idat(RED, 2, 2),
                fctl(1, 1, 1, 0, 0, 1, 10, 0, 0), fdat(2, 0x00000000, 1, 1));
        // The decoder's frames are handed straight to the drawable, so no listener or file is
        // needed.
        ApngDrawable drawable = new ApngDrawable(ApngDecoder.decode(apng).getFrames());
        drawable.setBounds(0, 0, 2, 2);
        draw(drawable);
        draw(drawable);
        Thread.sleep(300);
        Bitmap shown = draw(drawable);
        // Blend code 0 writes the transparent pixel as it is, so alpha at (0,0) drops to 0 instead
        // of keeping the red.
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
        assertEquals(RED, shown.getPixel(1, 1));
    }

    private Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private void listen() {
        ApngLoadManager.Companion.getInstance().setLoadHelper(new ApngLoadListener() {
            @Override
            public void loadSuccess(ApngModel model) {
                loaded.add(model);
            }

            @Override
            public void loadError(ApngModel model) {
                failed.add(model);
            }
        });
    }

    private static Bitmap draw(ApngDrawable drawable) {
        // A new ARGB_8888 bitmap starts fully transparent, so each read shows only what that one
        // draw painted.
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    // --- building PNG chunks ---

    private static byte[] apng(int plays, byte[]... chunks) throws Exception {
        // Counts chunks whose type field, bytes 4 to 8 after the length, reads fcTL. That count
        // becomes the frame total in acTL.
        int frames = 0;
        for (byte[] c : chunks) {
            if (new String(c, 4, 4, "US-ASCII").equals("fcTL")) {
                frames++;
            }
        }
        // The acTL body holds the frame count, then the play count. It is placed first so it
        // precedes every fcTL and image chunk.
        byte[] actl = chunk("acTL", ByteBuffer.allocate(8).putInt(frames).putInt(plays).array());
        byte[][] all = new byte[chunks.length + 1][];
        all[0] = actl;
        System.arraycopy(chunks, 0, all, 1, chunks.length);
        return png(2, 2, all);
    }

    /**
     * Writes the PNG signature and an IHDR, then the given chunks, any extra chunks, and IEND
     * last.
     */
    private static byte[] png(int width, int height, byte[][] chunks, byte[]... more) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        // IHDR holds width, height, bit depth 8, colour type 6 (RGBA), and zero for compression,
        // filter and interlace.
        out.write(chunk("IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put((byte) 8).put((byte) 6).put((byte) 0).put((byte) 0).put((byte) 0).array()));
        for (byte[] c : chunks) {
            out.write(c);
        }
        for (byte[] c : more) {
            out.write(c);
        }
        out.write(chunk("IEND", new byte[0]));
        return out.toByteArray();
    }

    /**
     * The 26-byte body is the sequence number, width, height, x and y at four bytes each, two
     * two-byte delay fields, then one byte each for dispose and blend.
     */
    private static byte[] fctl(int seq, int w, int h, int x, int y, int delayNum, int delayDen, int dispose, int blend) throws Exception {
        return chunk("fcTL", ByteBuffer.allocate(26).putInt(seq).putInt(w).putInt(h).putInt(x).putInt(y)
                .putShort((short) delayNum).putShort((short) delayDen).put((byte) dispose).put((byte) blend).array());
    }

    private static byte[] idat(int argb, int w, int h) throws Exception {
        return chunk("IDAT", pixels(argb, w, h));
    }

    /**
     * fdAT is the same compressed data as IDAT, with a four-byte sequence number in front.
     */
    private static byte[] fdat(int seq, int argb, int w, int h) throws Exception {
        byte[] data = pixels(argb, w, h);
        return chunk("fdAT", ByteBuffer.allocate(4 + data.length).putInt(seq).put(data).array());
    }

    /**
     * Each row starts with filter byte 0, and each pixel is written as R, G, B, A taken from the
     * ARGB int. For example, RED gives FF 00 00 FF.
     */
    private static byte[] pixels(int argb, int w, int h) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int row = 0; row < h; row++) {
            raw.write(0);
            for (int col = 0; col < w; col++) {
                raw.write(argb >> 16 & 0xff);
                raw.write(argb >> 8 & 0xff);
                raw.write(argb & 0xff);
                raw.write(argb >>> 24);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] buf = new byte[256];
        // One deflate call into 256 bytes keeps only output that fits there. That covers the zlib
        // stream for the 1x1 and 2x2 images built here.
        int len = deflater.deflate(buf);
        deflater.end();
        byte[] out = new byte[len];
        System.arraycopy(buf, 0, out, 0, len);
        return out;
    }

    /**
     * The 12 extra bytes are the four-byte length, type and CRC. The CRC covers the type and body
     * but not the length, and the int cast keeps its low 32 bits.
     */
    private static byte[] chunk(String type, byte[] body) throws Exception {
        byte[] t = type.getBytes("US-ASCII");
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        return ByteBuffer.allocate(12 + body.length).putInt(body.length).put(t).put(body).putInt((int) crc.getValue()).array();
    }
}
