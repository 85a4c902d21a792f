/*
 * Builds a 9-character code from the string values of a JSON object. mixBytes folds each character
 * into a 10-byte accumulator by shifting its low byte left and right and XOR-ing the result in.
 * sign runs this for every string value, then derives a hash from the 10 bytes. Finally it maps
 * each pair of neighbouring bytes, plus the hash, to a character of a lookup string.
 */
package com.ly.sec.device;

import java.util.Iterator;

import org.json.JSONObject;

public final class SignatureGenerator {

    private static void mixBytes(final String text, final byte[] sourceBytes) {
        final char[] chars = text.toCharArray();
        final int length = chars.length;
        int byteIndex = 0;
        for (int i = 0; i < length; i++) {
            // Only the low 8 bits of each char are used, and slot cycles 0..7; for 'A' (65) at
            // i=1, left is (byte)(65<<7) = -128 and right is 32, so 0xA0 is XOR-ed into byte 1.
            final byte charByte = (byte) chars[i];
            final int slot = i % 8; //循环移位的位数
            final byte left = (byte) (charByte << (8 - slot)); //左移部分
            final byte right = (byte) (charByte >>> slot);  //右移部分
            sourceBytes[byteIndex] ^= (byte) (left | right); //异或运行（相同为0，不同为1）
            byteIndex++; //当前所在字节索引
            // Character i of each string lands on accumulator byte i mod 10, so characters 0 and
            // 10 mix into the same byte.
            if (byteIndex == 10) {
                byteIndex = 0; //按本身长度默认为10循环
            }
        }

    }

    /**
     * 根据参数表中所有字符串值计算标识，目前为9位。
     *
     * @param param 参数表。
     */
    public static String sign(final JSONObject param) {
        try {
            final byte[] sourceBytes = new byte[10];
            final Iterator<?> iterator = param.keys();
            while (iterator.hasNext()) {
                // Each string starts again at byte 0 and XOR does not depend on order, so key
                // order does not change the result; values that are not strings are skipped.
                final Object paramObj = param.get(iterator.next().toString());
                if (paramObj instanceof String) {
                    mixBytes(paramObj.toString(), sourceBytes);
                }
            }
            int hash = 0;
            final String allowChars = "";

            //这里是保证结果是9位的秘方。
            for (int i = 0; i < 10; i++) {
                // Addition binds tighter than &, so this computes (hash*31 + byte) & 0xFFFF,
                // keeping hash within 0..65535; the bytes are added as signed values.
                hash = hash * 31 + sourceBytes[i] & 0xFFFF;
            }
            final char[] retURL = new char[9];
            int count = 0;
            for (int i = 0; i < 9; i++) {
                // This computes sourceBytes[count] ^ (sourceBytes[count+1] + hash), because +
                // binds before ^; after & 0xFF and % 36 the index is 0..35, so allowChars needs at
                // least 36 characters, and count+1 reaches byte 9 at most.
                final int index = ((sourceBytes[count] ^ sourceBytes[count + 1] + hash) & 0XFF) % 36;
                retURL[i] = allowChars.charAt(index);
                count++;
            }
            return new String(retURL);
        } catch (final Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
