/*
 * Static helpers for the hotfix module: hex encoding and decoding of byte arrays, a reversible
 * string scrambling that bit-inverts bytes before hex-encoding them, a cached app version lookup,
 * an MD5 digest of a file, and extraction of a patch archive to a destination file. Every public
 * method except invertBytes first asks Robust's PatchProxy whether a loaded patch replaces it, and
 * returns the patched result when it does. encodeString and decodeHexString are inverses built
 * from invertBytes plus bytesToHexString and hexToBytes, while getFileMd5 uses the separate
 * bytesToHexChars encoder. Besides the Robust hook, the cached package info is the only state kept
 * between calls.
 */
package com.qualerel.hotfix.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.module.trace.monitor.HotfixMonitor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.zip.ZipInputStream;

public class Utils {
    /**
     * Robust's hook slot for this class; while it is null, PatchProxy reports no support and each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled on the first getVersionName call and reused afterwards, so later calls ignore their
     * Context argument.
     */
    private static PackageInfo cachedPackageInfo;
    /**
     * Builds two lowercase hex digits per byte. The loop lifts negative bytes into 0..255, so -1
     * gives "ff", and values under 16 get a leading zero, so 5 gives "05". A null array throws on
     * data.length.
     */
    public static String bytesToHexString(byte[] data) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 33687, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        int len = data.length;
        StringBuffer sb = new StringBuffer(len * 2);
        for (int index = 0; index < len; index++) {
            int i = data[index];
            while (i < 0) {
                i += 256;
            }
            if (i < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(i, 16));
        }
        return sb.toString();
    }

    /**
     * Reverses encodeString: hex pairs become bytes, each byte is bit-inverted, and the result is
     * decoded with the platform default charset. For example "be" gives byte 0xBE, which inverts
     * to 0x41, which is "A".
     */
    public static String decodeHexString(String str) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 33689, new Class[]{String.class}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : new String(invertBytes(hexToBytes(str)));
    }

    /**
     * Encodes with the platform default charset, inverts every bit and hex-encodes, so "A" (0x41)
     * becomes 0xBE and then "be". The output always has twice as many characters as there are
     * encoded bytes.
     */
    public static String encodeString(String str) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 33688, new Class[]{String.class}, String.class);
        return patchProxyResult.isSupported ? (String) patchProxyResult.result : bytesToHexString(invertBytes(str.getBytes()));
    }

    /**
     * Reads versionName of this app's own package through the application context; a
     * NameNotFoundException from PackageManager propagates through the throws clause.
     */
    public static String getVersionName(Context context) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 33690, new Class[]{Context.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (cachedPackageInfo == null) {
            cachedPackageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(), 0);
        }
        return cachedPackageInfo.versionName;
    }

    /**
     * Hashes the whole file through a read-only memory map and returns 32 lowercase hex
     * characters. A missing file throws FileNotFoundException from the stream constructor, while
     * any later failure is printed and yields null. Being static synchronized, it shares the class
     * lock with unzipPatch, so hashing and unzipping never overlap.
     */
    public static synchronized String getFileMd5(File file) throws FileNotFoundException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 33683, new Class[]{File.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String md5 = null;
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            // The mapping covers file.length() bytes from offset 0, so the digest is taken over
            // exactly the file's current size.
            MappedByteBuffer byteBuffer = fileInputStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0L, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteBuffer);
            md5 = bytesToHexChars(messageDigest.digest());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Still null when the try block failed before the digest was assigned.
        return md5;
    }

    /**
     * Parses consecutive two-character pairs, so "0aff" gives {10, -1}, the -1 coming from the
     * int-to-byte cast of 255. An odd length reads past the end on the last pair and throws, and a
     * non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String str) throws Exception {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 33686, new Class[]{String.class}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        // Works on the default-charset bytes, so each hex digit must encode as a single byte for
        // the pairs to line up.
        byte[] bytes = str.getBytes();
        byte[] decoded = new byte[bytes.length / 2];
        int length = bytes.length;
        for (int i = 0; i < length; i += 2) {
            decoded[i / 2] = (byte) Integer.parseInt(new String(bytes, i, 2), 16);
        }
        return decoded;
    }

    /**
     * Splits each byte into its high nibble (mask 0xF0 shifted down 4) and low nibble (mask 0x0F),
     * and maps each through Character.forDigit to a lowercase digit, so 0xAB gives "ab". Unlike
     * bytesToHexString, it rejects null with IllegalArgumentException.
     */
    public static String bytesToHexChars(byte[] bytes) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 33684, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (bytes == null) {
            throw new IllegalArgumentException("byte array must not be null");
        }
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            stringBuffer.append(Character.forDigit((bytes[i] & 240) >> 4, 16));
            stringBuffer.append(Character.forDigit(bytes[i] & 15, 16));
        }
        return stringBuffer.toString();
    }

    /**
     * Returns a new array with every bit flipped by XOR with -1, so 0x41 becomes 0xBE. Applying it
     * twice restores the input, which is what lets decodeHexString undo encodeString. This method
     * is not routed through PatchProxy.
     */
    public static byte[] invertBytes(byte[] bytes) {
        byte[] inverted = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            inverted[i] = (byte) (bytes[i] ^ (-1));
        }
        return inverted;
    }

    /**
     * A missing archive, or an archive path that is a directory, returns silently without
     * reporting.
     */
    public static synchronized void unzipPatch(File destFile, String zipPath) {
        if (PatchProxy.proxy(new Object[]{destFile, zipPath}, null, changeQuickRedirect, true, 33685, new Class[]{File.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        FileOutputStream fileOutputStream = null;
        ZipInputStream zipInputStream = null;
        try {
            File zipFile = new File(zipPath);
            if (!zipFile.exists() || zipFile.isDirectory()) {
                return;
            }
            zipInputStream = new ZipInputStream(new FileInputStream(zipFile));
            // only the first entry of the patch archive is extracted
            if (zipInputStream.getNextEntry() != null) {
                // Creates the destination's parent directories when absent. A destFile with no
                // parent, such as a bare file name, throws here and is reported as an unzip
                // failure.
                if (!destFile.getParentFile().exists() || destFile.getParentFile().isFile()) {
                    destFile.getParentFile().mkdirs();
                }
                // createNewFile leaves an existing file in place, but the FileOutputStream opened
                // next truncates it, so an older patch file is overwritten.
                destFile.createNewFile();
                fileOutputStream = new FileOutputStream(destFile);
                // Copies in 4096-byte chunks until read returns -1, which marks the end of the
                // current entry rather than the archive.
                byte[] buffer = new byte[4096];
                while (true) {
                    int read = zipInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            // Any failure, including an IO error mid-copy, is reported once to HotfixMonitor with
            // the unzipFail code and logged; a partly written destFile is left on disk.
            HotfixMonitor.getInstance(false).setCode(HotfixMonitor.HotfixCode.unzipFail.getCode()).submit();
            HotFixLog.getInstance().error("robust unZipPatch exception : " + e.getMessage());
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing one still lets the other
            // close.
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
