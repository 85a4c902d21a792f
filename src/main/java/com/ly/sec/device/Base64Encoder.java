/*
 * Encodes bytes as standard Base64 text using '+', '/' and '=' padding. encode first builds a
 * separate tail from the last one or two bytes that do not fill a 3-byte group. It then turns each
 * full group into four characters through toBase64Char and appends the tail last. An empty array
 * gives an empty string.
 */
package com.ly.sec.device;

/**
 * 实现使用Base64编码加密的辅助类。
 */
public final class Base64Encoder {

    /**
     * 将一个6位的数字转换为Base64的相应字符。
     *
     * @param index 索引，必须为0到63之间的值。
     * @return 当index为0到63之间时，返回Base64字符表中index索引所在位置的字符，否则返回'='号。
     */
    private static char toBase64Char(final int index) {
        // 0-25 map to 'A'-'Z', 26-51 to 'a'-'z' and 52-61 to '0'-'9'; for example 27 gives 98,
        // which is 'b'.
        if (index > 63)
            return '=';
        else if (index == 62) //+
            return 43;
        else if (index == 63) // /
            return 47;
        else if (index < 26) //A-Z
            return (char) (byte) (index + 65);
        else if (index < 52) // a-z
            return (char) (byte) (index + 97 - 26);
        else
            return (char) (byte) (index + 48 - 52);//0-9
    }

    /**
     * 使用Base64加密字符串。
     *
     * @param deCode 需要加密的字节数组。
     * @return 返回加密后的字符串。
     */
    public static String encode(final byte[] deCode) {
        final int modulus = deCode.length % 3;
        final int divisible = deCode.length - modulus;
        final StringBuffer encode = new StringBuffer();
        String end = new String();
        if (modulus == 1) {
            // With one byte left over, its top 6 bits and its low 2 bits shifted up by 4 make two
            // characters, followed by "=="; the & 63 removes the sign-extended bits of a negative
            // byte.
            end += toBase64Char((deCode[divisible] >> 2) & 63);
            end += toBase64Char((deCode[divisible] << 4) & 63);
            end += "==";
        } else if (modulus == 2) {
            end += toBase64Char((deCode[divisible] >> 2) & 63);
            // With two bytes left over, their 16 bits split into 6, 6 and 4 bits (the last padded
            // with two zero bits), followed by a single "=".
            end += toBase64Char((deCode[divisible] & 3) << 4 | (deCode[divisible + 1] & 240) >> 4);
            end += toBase64Char((deCode[divisible + 1] & 15) << 2);
            end += "=";
        }
        for (int i = 0; i < divisible; i += 3) {
            final int temp1 = deCode[i] & 0xFF;
            final int temp2 = deCode[i + 1] & 0xFF;
            final int temp3 = deCode[i + 2] & 0xFF;
            // Worked example: the bytes 77, 97, 110 ("Man") give the indices 19, 22, 5 and 46,
            // which encode as "TWFu".
            final int index1 = temp1 >> 2;
            final int index2 = (temp1 & 3) << 4 | (temp2 & 240) >> 4;
            final int index3 = (temp2 & 15) << 2 | (temp3 & 192) >> 6;
            final int index4 = temp3 & 63;
            encode.append(toBase64Char(index1));
            encode.append(toBase64Char(index2));
            encode.append(toBase64Char(index3));
            encode.append(toBase64Char(index4));
        }
        return encode + end;
    }

}
