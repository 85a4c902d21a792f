/*
 * Packs text into a GZIP-compressed string and back. compress encodes the text in the platform
 * default charset, gzips it, and maps each output byte to one char via ISO-8859-1; decompress
 * reverses these steps. ISO-8859-1 maps all 256 byte values to chars and back unchanged, which
 * keeps the compressed bytes intact. Null or empty input is returned as is, and any exception
 * gives "".
 */
package com.velralio.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 字符串压缩、解压缩
 *
 */
public class TextZipUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 压缩字符串
     *
     * @param str 待压缩的字符串
     * @return 压缩后的字符串(ISO-8859-1)
     */
    public static String compress(String str) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5367, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        String result = str;
        try {
            if (str == null || str.length() == 0) {
                return result;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(out);
            gzip.write(str.getBytes());
            // close must run before the buffer is read, because it writes the final GZIP trailer.
            gzip.close();
            result = out.toString("ISO-8859-1");
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 解压缩字符串
     *
     * @param str 待解压的字符串
     * @return 解压后的字符串
     */
    public static String decompress(String str) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5368, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }


        try {
            if (str == null || str.length() == 0) {
                return str;
            }

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // ISO-8859-1 here recovers exactly the bytes compress produced. Input that compress
            // did not make fails the GZIP header check and ends as "".
            ByteArrayInputStream in = new ByteArrayInputStream(str.getBytes("ISO-8859-1"));
            GZIPInputStream gzip;
            gzip = new GZIPInputStream(in);

            byte[] tmp = new byte[256];
            // Copies in 256-byte chunks until read returns -1 at the end of the stream.
            while (true) {
                int num = gzip.read(tmp);
                if (num < 0) {
                    break;
                }
                out.write(tmp, 0, num);
            }
            // Decodes with the platform default charset, which matches compress only when both run
            // with the same default.
            return out.toString();
        } catch (Exception e) {
            e.printStackTrace();
            str = "";
        }
        return str;
    }


}
