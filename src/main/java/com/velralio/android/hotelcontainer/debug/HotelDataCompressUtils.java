/*
 * Gzip helpers that turn a string into compressed bytes and back. compress returns an empty array
 * for null or empty input and on any failure. decompress prints the error and returns whatever it
 * decoded before a failure.
 */
package com.velralio.android.hotelcontainer.debug;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class HotelDataCompressUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static byte[] compress(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1790, new Class[]{String.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (TextUtils.isEmpty(str)) {
            return new byte[0];
        } else {
            try (ByteArrayOutputStream out = new ByteArrayOutputStream();
                 GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                // getBytes here and toString in decompress both use the platform default charset,
                // so the pair round-trips text only where that charset matches.
                gzip.write(str.getBytes());
                // Closing gzip writes the gzip trailer into out, so toByteArray must come after it
                // or the data would be truncated. The later close by try-with-resources is
                // harmless.
                gzip.close();
                out.close();
                return out.toByteArray();
            } catch (Exception e) {
                // Compression failure yields an empty array.
                return new byte[0];
            }
        }
    }

    public static String decompress(byte[] bArr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 1791, new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bArr);
        try {
            GZIPInputStream unzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            while (true) {
                // read returns -1 at the end of the stream, and each chunk of up to 1024 bytes is
                // copied as it is read.
                int offset = unzip.read(buffer);
                if (offset < 0) {
                    break;
                }
                out.write(buffer, 0, offset);
            }
            unzip.close();
            out.close();
        } catch (Exception e) {
            // On bad or truncated input the bytes decoded so far are still returned, so an array
            // that is not gzip gives an empty string.
            e.printStackTrace();
        }
        return out.toString();
    }
}
