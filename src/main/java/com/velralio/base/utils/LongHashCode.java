/*
 * Computes a 64-bit hash of a string. The string's default-charset bytes are first turned into
 * lowercase hex text. Each hex character is then mixed into a running value by multiplying by
 * HASH_MULTIPLIER and XOR-ing in entries of RANDOM_TABLE, which is filled once when the class
 * loads. Null input hashes like an empty string, so both give HASH_SEED.
 */
package com.velralio.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 生成字符串的long型hash值
 */
public class LongHashCode {

    public static final long HASH_SEED = 0xBB40E64DA205B064L;

    public static final long HASH_MULTIPLIER = 7664345821815920749L;

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final long[] RANDOM_TABLE = buildRandomTable();


    /**
     * Fills all 256 entries from one fixed seed with a xorshift generator (shifts 7, 11, 10). The
     * state carries over from entry to entry, so the table is the same on every run.
     */
    private static long[] buildRandomTable() {
        long[] ret = new long[256];

        long seed = 6074001001750140548L;
        for (int i = 0; i < ret.length; i++) {
            // 每个表项由xorshift迭代31次得到
            for (int j = 0; j < 31; j++) {
                seed = seed ^ (seed >>> 7);

                seed = seed ^ (seed << 11);

                seed = seed ^ (seed >>> 10);
            }
            ret[i] = seed;
        }

        return ret;
    }

    public static long hash(String ori) {
        // When a patch is installed for this method, PatchProxy returns the patch's result and the
        // body below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ori}, null, changeQuickRedirect, true, 5351, new Class[]{String.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }

        String strForHash = toHexString(ori);
        long ret = HASH_SEED;
        // Each char is mixed in twice, low byte then high byte. Hex digits are ASCII, so the high
        // byte is always 0: for 'a' (0x61) the steps use RANDOM_TABLE[0x61] and then
        // RANDOM_TABLE[0]. Multiplication overflow wraps modulo 2^64.
        for (int i = 0, len = strForHash.length(); i < len; ++i) {
            char c = strForHash.charAt(i);
            ret *= HASH_MULTIPLIER;
            ret ^= RANDOM_TABLE[c & 0xff];
            ret *= HASH_MULTIPLIER;
            ret ^= RANDOM_TABLE[(c >>> 8) & 0xff];
        }
        return ret;
    }

    private static String toHexString(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 5352, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }

        if (str == null) return "";

        // getBytes uses the platform default charset, so the hash of non-ASCII text depends on it.
        // Each byte becomes two hex digits, e.g. 'A' (0x41) gives "41".
        byte[] bytes = str.getBytes();

        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] buf = new char[2 * bytes.length];
        int index = 0;
        for (byte b : bytes) {
            // The mask after the shift drops sign-extended bits, so a negative byte such as 0xE4
            // still gives "e4".
            buf[index++] = HEX_DIGITS[(b >> 4) & 0xf];
            buf[index++] = HEX_DIGITS[b & 0xf];
        }
        return new String(buf);
    }

}
