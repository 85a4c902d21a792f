/*
 * Works out an image file's format from its leading bytes, and falls back to the URL's extension
 * when the file can't be read. detectImageType is the entry point. It calls detectFileType, which
 * opens the file, reads an eight-byte header and tests it against the signature checks in a fixed
 * order. When the header leads to the PNG branch, it walks the chunk list to tell an animated file
 * from a still one. The stream is closed before each return and on the exception path. Every
 * method except matchesPrefix first asks PatchProxy whether a patch handles the call and, if so,
 * returns the patch's result instead.
 */
package com.qualerel.tct.apng;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.batchloader.LoaderCallback;
import com.qualerel.utils.LogCat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ImageTypeUtil {
    /**
     * Patch hook handed to every PatchProxy.proxy call in this class; the anonymous callback in
     * testImageTypes has its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String JPG_TYPE = "jpg";
    public static final String GIF_TYPE = "gif";
    public static final String PNG_TYPE = "png";
    public static final String APNG_TYPE = "apng";
    public static final String UNKNOWN_TYPE = "unknown";
    public static final String BMP_TYPE = "bmp";
    public static final String ICO_TYPE = "ico";
    /**
     * Returned by detectFileType for a header starting with RIFF, which is distinct from
     * UNKNOWN_TYPE, meaning no check matched.
     */
    public static final String EMPTY_TYPE = "";

    /**
     * Debug helper: downloads each sample through AnimatedImageCache and, once the cached file
     * path arrives, logs the detected type at error level under the tag imageType.
     */
    public static void testImageTypes() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 36572, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String[] url = {"",
                "",
                "",
                "",
                ""};
        for (String sample : url) {
            AnimatedImageCache.getInstance().download(new LoaderCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCompleted(String url, String cachePath) {
                    if (PatchProxy.proxy(new Object[]{url, cachePath}, this, changeQuickRedirect, false, 36585, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The sample URL doubles as the source for the extension fallback if the
                    // cached file can't be read.
                    LogCat.error("imageType", sample + " test:" + detectImageType(cachePath, sample));
                }
            }, sample);
        }
    }

    /**
     * Compares only the first prefix.length bytes, so source must be at least that long or the
     * loop throws ArrayIndexOutOfBoundsException. The callers in detectFileType pass the
     * eight-byte header, the two-byte tail or a four-byte chunk type, each at least as long as its
     * prefix.
     */
    private static boolean matchesPrefix(byte[] source, byte[] prefix) {
        for (int i = 0; i < prefix.length; i++) {
            if (source[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the header-based type. Any exception from detectFileType, including the IOException
     * for a missing, directory or under-eight-byte file, is printed and replaced by the extension
     * guess, which may be null.
     */
    public static String detectImageType(String filePath, String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{filePath, url}, null, changeQuickRedirect, true, 36573, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            return detectFileType(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            return typeFromExtension(url);
        }
    }

    /**
     * Case-sensitive suffix match on the whole string, so "a.GIF", "a.jpeg" or a URL with a query
     * after the extension all give null, as does an empty or null url.
     */
    private static String typeFromExtension(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 36574, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.endsWith(".gif")) {
            return GIF_TYPE;
        }
        if (url.endsWith(".png")) {
            return PNG_TYPE;
        }
        if (url.endsWith(".jpg")) {
            return JPG_TYPE;
        }
        return null;
    }

    /**
     * Matches the two ASCII bytes BM; detectFileType maps a match to BMP_TYPE.
     */
    private static boolean matchesEmptyHeader(byte[] header) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{header}, null, changeQuickRedirect, true, 36578, new Class[]{byte[].class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : matchesPrefix(header, "BM".getBytes());
    }

    /**
     * Matches either six-byte header GIF87a or GIF89a; a match makes detectFileType return
     * GIF_TYPE.
     */
    private static boolean isBmpHeader(byte[] header) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{header}, null, changeQuickRedirect, true, 36581, new Class[]{byte[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (matchesPrefix(header, "GIF87a".getBytes())) {
            return true;
        }
        return matchesPrefix(header, "GIF89a".getBytes());
    }

    /**
     * A match on these four bytes makes detectFileType return ICO_TYPE; it is tested last, after
     * every other signature.
     */
    private static boolean isIcoHeader(byte[] header) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{header}, null, changeQuickRedirect, true, 36579, new Class[]{byte[].class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : matchesPrefix(header, new byte[]{0x00, 0x00, 0x01, 0x00});
    }

    /**
     * Checks two bytes against 0xFF 0xD9. detectFileType applies it to the last two bytes of a
     * file whose header passed isJpgHeader, and returns JPG_TYPE only then.
     */
    private static boolean isPngHeader(byte[] header) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{header}, null, changeQuickRedirect, true, 36584, new Class[]{byte[].class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : matchesPrefix(header, new byte[]{(byte) 0xFF, (byte) 0xD9});
    }

    /**
     * First check on the header. A match alone doesn't give JPG_TYPE, because the file's tail must
     * also pass isPngHeader.
     */
    private static boolean isJpgHeader(byte[] header) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{header}, null, changeQuickRedirect, true, 36583, new Class[]{byte[].class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : matchesPrefix(header, new byte[]{(byte) 0xFF, (byte) 0xD8});
    }

    /**
     * Matches the eight-byte signature that sends detectFileType into its chunk walk, whose
     * outcome is APNG_TYPE or PNG_TYPE.
     */
    private static boolean isApngHeader(byte[] header) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{header}, null, changeQuickRedirect, true, 36582, new Class[]{byte[].class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : matchesPrefix(header, new byte[]{(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A});
    }

    /**
     * Matches the four ASCII bytes RIFF; detectFileType returns EMPTY_TYPE for it.
     */
    private static boolean isRiffHeader(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 36580, new Class[]{byte[].class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : matchesPrefix(bytes, "RIFF".getBytes());
    }

    /**
     * ByteBuffer defaults to big-endian, so bytes 00 00 00 0D give 13. Only the first four bytes
     * are read, and a shorter array throws BufferUnderflowException.
     */
    private static int readBigEndianInt(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 36577, new Class[]{byte[].class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        ByteBuffer bb = ByteBuffer.wrap(bytes);
        return bb.getInt();
    }

    /**
     * skip counts from the stream's current position, not from the file start, so repeated calls
     * with skip 0 read consecutive blocks.
     */
    private static byte[] readBytesAt(FileInputStream fis, long skip, int length) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fis, new Long(skip), new Integer(length)}, null, changeQuickRedirect, true, 36576, new Class[]{FileInputStream.class, Long.TYPE, Integer.TYPE}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        byte[] data = new byte[length];
        fis.skip(skip);
        fis.read(data, 0, length);
        return data;
    }

    private static String detectFileType(String path) throws Exception {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 36575, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        FileInputStream fis = null;
        try {
            File imageFile = new File(path);
            // A file under eight bytes can't hold the header; the thrown IOException sends
            // detectImageType to the extension fallback.
            if (!imageFile.exists() || imageFile.isDirectory() || imageFile.length() < 8) {
                throw new IOException("the file [" + imageFile.getAbsolutePath() + "] is not image !");
            }
            fis = new FileInputStream(imageFile);
            byte[] fileHeader = readBytesAt(fis, 0L, 8);
            if (isJpgHeader(fileHeader)) {
                // The stream already sits at byte 8, so skipping length - 10 lands on the last two
                // bytes: for a 100-byte file it skips 90 and reads bytes 98 and 99. If they don't
                // match, the stream is left at the end, and the header, which matches no later
                // check, ends as UNKNOWN_TYPE.
                byte[] point = readBytesAt(fis, (imageFile.length() - 2) - 8, 2);
                if (isPngHeader(point)) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                    }
                    return JPG_TYPE;
                }
            }
            if (isApngHeader(fileHeader)) {
                byte[] apngChunkType = "acTL".getBytes();
                byte[] pngChunkType = "IDAT".getBytes();
                // Counts the bytes after the eight-byte signature; offset tracks how many of them
                // the walk has stepped over.
                long readBytes = imageFile.length() - 8;
                int offset = 0;
                // 逐个读取数据块，根据块类型判断是否为动图
                while (offset + 4 < readBytes) {
                    // Each chunk is a four-byte length, a four-byte type, length data bytes and
                    // four trailing bytes, so one chunk spans length + 12 bytes. A chunk with
                    // length 13 moves offset from 0 to 25.
                    int length = readBigEndianInt(readBytesAt(fis, 0L, 4));
                    offset += length + 4 + 8;
                    // Stops before reading a chunk whose end would reach the remaining length, and
                    // the walk then reports PNG_TYPE.
                    if (offset >= readBytes) {
                        break;
                    }
                    // Reads the type, data and trailing four bytes in one block so the stream
                    // lands on the next chunk's length. A length below -8 makes the allocation
                    // throw NegativeArraySizeException, which ends in the extension fallback.
                    byte[] chunk = readBytesAt(fis, 0L, length + 8);
                    byte[] chunkData = new byte[4];
                    System.arraycopy(chunk, 0, chunkData, 0, 4);
                    // The first acTL or IDAT chunk decides: acTL before any IDAT gives APNG_TYPE,
                    // and IDAT first gives PNG_TYPE.
                    if (matchesPrefix(chunkData, apngChunkType)) {
                        try {
                            fis.close();
                        } catch (Exception e) {
                        }
                        return APNG_TYPE;
                    } else if (matchesPrefix(chunkData, pngChunkType)) {
                        try {
                            fis.close();
                        } catch (Exception e) {
                        }
                        return PNG_TYPE;
                    }
                }
                try {
                    fis.close();
                } catch (Exception e) {
                }
                return PNG_TYPE;
            } else if (isBmpHeader(fileHeader)) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
                return GIF_TYPE;
            } else if (isRiffHeader(fileHeader)) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
                return EMPTY_TYPE;
            } else if (matchesEmptyHeader(fileHeader)) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
                return BMP_TYPE;
            } else if (isIcoHeader(fileHeader)) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
                return ICO_TYPE;
            } else {
                try {
                    fis.close();
                } catch (Exception e) {
                }
                return UNKNOWN_TYPE;
            }
        } catch (Throwable th) {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
            throw th;
        }
    }
}
