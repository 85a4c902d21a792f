/*
 * Robolectric tests of ImageTypeUtil.detectImageType. Each case writes bytes to a file in a
 * temporary folder and passes its path together with a URL. png builds a signature followed by
 * zero-filled chunks of the named types, so only the chunk order tells animated from plain PNGs.
 * The last test uses a missing file to check the fallback to the URL's extension.
 */
package com.qualerel.tct.apng;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

/**
 * Image types told from the file's own bytes; the URL's extension is the fallback.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageTypeUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A};

    /**
     * A chunk is 12 + length bytes: 4-byte length, 4-byte type, zeroed data and a trailing 4-byte
     * field; chunk("acTL", 8) is 20 bytes.
     */
    private static byte[] chunk(String type, int length) {
        ByteBuffer buffer = ByteBuffer.allocate(12 + length);
        buffer.putInt(length).put(type.getBytes()).put(new byte[length]).putInt(0);
        return buffer.array();
    }

    private static byte[] png(String... chunkTypes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(PNG_SIGNATURE);
        for (String type : chunkTypes) {
            // IHDR gets 13 data bytes, every other type 8.
            out.write(chunk(type, "IHDR".equals(type) ? 13 : 8));
        }
        return out.toByteArray();
    }

    private String type(byte[] content, String url) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return ImageTypeUtil.detectImageType(file.getPath(), url);
    }

    @Test
    public void animatedPngIsToldFromPlainPngByItsAnimationChunk() throws Exception {
        assertEquals(ImageTypeUtil.APNG_TYPE, type(png("IHDR", "acTL", "IDAT", "IEND"), "a.png"));
        // The URL says .gif but the bytes say PNG; the bytes win.
        assertEquals(ImageTypeUtil.PNG_TYPE, type(png("IHDR", "IDAT", "IEND"), "b.gif"));
    }

    @Test
    public void otherFormatsAreToldByTheirSignatures() throws Exception {
        // A 64-byte buffer with only its first two and last two bytes set, the rest zero.
        byte[] jpg = new byte[64];
        jpg[0] = (byte) 0xFF;
        jpg[1] = (byte) 0xD8;
        jpg[62] = (byte) 0xFF;
        jpg[63] = (byte) 0xD9;
        assertEquals(ImageTypeUtil.JPG_TYPE, type(jpg, "x.png"));
        assertEquals(ImageTypeUtil.GIF_TYPE, type("GIF89a--------".getBytes(), "x.png"));
        assertEquals(ImageTypeUtil.BMP_TYPE, type("BM------------".getBytes(), "x"));
        // Readable but unrecognized content gives UNKNOWN_TYPE; the .gif extension is not
        // consulted.
        assertEquals(ImageTypeUtil.UNKNOWN_TYPE, type("plain text file".getBytes(), "x.gif"));
    }

    @Test
    public void unreadableFileFallsBackToTheUrlExtension() throws Exception {
        String missing = new File(folder.getRoot(), "missing").getPath();
        assertEquals(ImageTypeUtil.GIF_TYPE, ImageTypeUtil.detectImageType(missing, "https://img/x.gif"));
        // An unreadable file with a .webp URL gives null, not UNKNOWN_TYPE.
        assertEquals(null, ImageTypeUtil.detectImageType(missing, "https://img/x.webp"));
    }
}
