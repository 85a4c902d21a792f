package com.velralio.base.utils.encrypt;

/**
 * MD5 digest of text as 32 lower-case hex characters.
 */
public class MD5 {

    public static String encode(String content) {
        return com.qualerel.lib.core.encode.md5.MD5.hash(content);
    }
}
