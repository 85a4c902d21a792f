/*
 * Works out an image's format from its file bytes, and falls back to the URL's extension.
 * detectImageTypeFromFile reads the first 8 bytes once and tests them in a fixed order. It tries
 * JPEG first (confirmed by two tail bytes), then PNG (scanned chunk by chunk to tell APNG apart),
 * then GIF, RIFF, BMP and ICO. If the file check throws, including for a missing file, a directory
 * or a file under 8 bytes, detectImageType uses the extension instead. The result is one of the
 * TYPE_ constants, or null from the fallback.
 */
package com.qualerel.vvupdate.utils.animated;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ImageTypeUtil {

    /**
     * Values returned by detection. TYPE_NONE is returned for a RIFF header, and TYPE_UNKNOWN when
     * no header matches.
     */
    public static final String TYPE_PNG = "png";
    public static final String TYPE_GIF = "gif";
    public static final String TYPE_JPG = "jpg";
    public static final String TYPE_BMP = "bmp";
    public static final String TYPE_APNG = "apng";
    public static final String TYPE_ICO = "ico";
    public static final String TYPE_NONE = "";
    public static final String TYPE_UNKNOWN = "unknown";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The body is empty; a call has no effect beyond loading this class.
     */
    public static void warmUp() {

    }

    /**
     * 判断是否是该类型的文件真实类型
     */
    private static boolean matchesPrefix(byte[] bytes, byte[] magic) {
        // Compares only the first magic.length bytes and ignores the rest. bytes must be at least
        // that long, or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0, magicLength = magic.length; i < magicLength; i++) {
            byte magicByte = magic[i];
            byte aByte = bytes[i];
            if (aByte != magicByte) {
                return false;
            }
        }
        return true;
    }


    /**
     * 检测文件的真实类型
     */
    public static String detectImageType(String filePath, String hashUrl) {
        // Static methods pass null as the instance and true as the static flag to the proxy.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{filePath, hashUrl}, null, changeQuickRedirect, true, 37615, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        try {
            return detectImageTypeFromFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the file check threw. A file check that succeeds, even with
        // TYPE_UNKNOWN, never looks at the URL.
        return getTypeFromExtension(hashUrl);
    }

    // 通过后缀名获取类型
    private static String getTypeFromExtension(String hashUrl) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{hashUrl}, null, changeQuickRedirect, true, 37616, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Only three endings are recognised, and they must match case-sensitively at the very end,
        // so "a.PNG" or "a.png?x=1" give null.
        if (TextUtils.isEmpty(hashUrl)) return null;
        if (hashUrl.endsWith(".gif")) {
            return TYPE_GIF;
        } else if (hashUrl.endsWith(".png")) {
            return TYPE_PNG;
        } else if (hashUrl.endsWith(".jpg")) {
            return TYPE_JPG;
        } else {
            return null;
        }
    }

    private static boolean isBmpHeader(byte[] fileHeadLength8) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fileHeadLength8}, null, changeQuickRedirect, true, 37620, new Class[]{byte[].class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        byte[] bmpBytes = "".getBytes();
        return matchesPrefix(fileHeadLength8, bmpBytes);

    }

    /**
     * Accepts either of two signatures; the second is tried only when the first fails.
     */
    private static boolean isGifHeader(byte[] fileHeadLength8) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fileHeadLength8}, null, changeQuickRedirect, true, 37623, new Class[]{byte[].class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        byte[] gifBytes87a = "".getBytes();
        byte[] gifBytes89a = "".getBytes();
        if (matchesPrefix(fileHeadLength8, gifBytes87a)) {
            return true;
        } else return matchesPrefix(fileHeadLength8, gifBytes89a);

    }

    private static boolean isIcoHeader(byte[] fileHeadLength8) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fileHeadLength8}, null, changeQuickRedirect, true, 37621, new Class[]{byte[].class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        byte[] bytes = new byte[]{};
        return matchesPrefix(fileHeadLength8, bytes);
    }


    private static boolean isRiffHeader(byte[] fileHeadLength8) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fileHeadLength8}, null, changeQuickRedirect, true, 37622, new Class[]{byte[].class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // Uses the ASCII bytes of "RIFF" in the platform default charset.
        byte[] bytes = "RIFF".getBytes();
        return matchesPrefix(fileHeadLength8, bytes);
    }

    /**
     * ByteBuffer reads big-endian by default, so the bytes 00 00 00 0D give 13. An array shorter
     * than four bytes throws BufferUnderflowException.
     */
    private static int readBigEndianInt(byte[] fourbyte) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fourbyte}, null, changeQuickRedirect, true, 37619, new Class[]{byte[].class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (int) patchProxyResult.result;
        }
        ByteBuffer bb = ByteBuffer.wrap(fourbyte);
        return bb.getInt();
    }

    /**
     * skip counts from the stream's current position, not from the file start. A call with skip 0
     * therefore reads the next byteLength bytes after the previous read, which the PNG chunk loop
     * depends on.
     */
    private static byte[] readBytesAt(FileInputStream downLoadFileStream, long skip, int byteLength) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{downLoadFileStream, new Long(skip), new Integer(byteLength)}, null, changeQuickRedirect, true, 37618, new Class[]{FileInputStream.class, Long.TYPE, Integer.TYPE}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        byte[] lengthByte = new byte[byteLength];
        downLoadFileStream.skip(skip);
        downLoadFileStream.read(lengthByte, 0, byteLength);
        return lengthByte;
    }

    /**
     * 判断是否是文件是真实的文件类型
     */
    private static String detectImageTypeFromFile(String path) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{path}, null, changeQuickRedirect, true, 37617, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        File checkImage = new File(path);

        // Fewer than 8 bytes cannot fill the header read. This IOException is caught by
        // detectImageType, which then falls back to the extension.
        if (!checkImage.exists() || checkImage.isDirectory() || checkImage.length() < 8) {
            throw new IOException("the file [" + checkImage.getAbsolutePath() + "] is not image !");
        }

        FileInputStream downLoadFileStream = null;
        try {

            downLoadFileStream = new FileInputStream(checkImage);

            //======================判断图片类型
            byte[] fileHeadLength8 = readBytesAt(downLoadFileStream, 0, 8);

            if (isJpgHeader(fileHeadLength8)) {
                // The stream sits at byte 8, so skipping length-2-8 lands on the last two bytes.
                // Example: for a 100-byte file it skips 90 and reads bytes 98 and 99.
                byte[] tailTwoBytes = readBytesAt(downLoadFileStream, checkImage.length() - 2 - 8, 2);
                if (isJpgTail(tailTwoBytes)) {
                    return TYPE_JPG;
                }
            }

            if (isPngHeader(fileHeadLength8)) {
                byte[] MAGIC_ACTL = {};
                byte[] MAGIC_PNG = {};
                // Counts only the bytes after the 8-byte header already read.
                long fileSize = checkImage.length() - 8;
                long offset = 0;
                // walk the chunks: 4-byte length, then type, data and crc
                while (offset + 4 < fileSize) {
                    int length = readBigEndianInt(readBytesAt(downLoadFileStream, 0, 4));
                    // A negative length would move offset backwards and size the array below zero.
                    // Throwing sends the call to the extension fallback instead.
                    if (length < 0) {
                        throw new IOException("the file [" + checkImage.getAbsolutePath() + "] has an invalid chunk length !");
                    }
                    offset += (long) length + 4 + 8;
                    // The chunk body is read only if the whole chunk fits. Otherwise offset has
                    // already passed fileSize, and the loop exits on its next test.
                    if (offset < fileSize) {
                        // Reads type, data and CRC (length+8 bytes) from the current position,
                        // which leaves the stream at the next chunk's length field.
                        byte[] byteArray = readBytesAt(downLoadFileStream, 0, length + 4 + 4);
                        byte[] typeByte = new byte[4];
                        System.arraycopy(byteArray, 0, typeByte, 0, 4);
                        // Only the first four bytes of the body, the chunk type, are compared. A
                        // MAGIC_ACTL match returns at once; a MAGIC_PNG match stops the scan.
                        if (matchesPrefix(typeByte, MAGIC_ACTL)) {
                            return TYPE_APNG;
                        } else if (matchesPrefix(typeByte, MAGIC_PNG)) {
                            break;
                        }
                    }
                }
                // PNG is the answer whenever the scan ends without a MAGIC_ACTL match: by break,
                // by running out of chunks, or by a chunk that runs past the end.
                return TYPE_PNG;
            } else if (isGifHeader(fileHeadLength8)) {
                return TYPE_GIF;
            } else if (isRiffHeader(fileHeadLength8)) {
                // A RIFF header yields TYPE_NONE rather than a named format.
                return TYPE_NONE;

            } else if (isBmpHeader(fileHeadLength8)) {
                return TYPE_BMP;
            } else if (isIcoHeader(fileHeadLength8)) {
                return TYPE_ICO;
            } else {
                // No header matched. This is still a successful result, so the extension fallback
                // is not used.
                return TYPE_UNKNOWN;
            }


        } finally {
            // Runs on every path, including returns from inside the chunk loop and thrown
            // IOExceptions. A failed close is ignored, so it cannot replace the result.
            if (downLoadFileStream != null) {
                try {
                    downLoadFileStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static boolean isPngHeader(byte[] fileHeadLength8) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fileHeadLength8}, null, changeQuickRedirect, true, 37624, new Class[]{byte[].class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        byte[] apngBytes = new byte[]{};
        return matchesPrefix(fileHeadLength8, apngBytes);
    }

    private static boolean isJpgTail(byte[] tailTwoBytes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{tailTwoBytes}, null, changeQuickRedirect, true, 37626, new Class[]{byte[].class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // The bytes checked here come from the end of the file, not from the header.
        byte[] jpgTailBytes = new byte[]{};
        return matchesPrefix(tailTwoBytes, jpgTailBytes);
    }

    private static boolean isJpgHeader(byte[] fileHeadLength8) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{fileHeadLength8}, null, changeQuickRedirect, true, 37625, new Class[]{byte[].class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }

        // This is the first header tested; a match also needs isJpgTail to pass before TYPE_JPG is
        // returned.
        byte[] jpgBytes = new byte[]{};
        return matchesPrefix(fileHeadLength8, jpgBytes);
    }

}
