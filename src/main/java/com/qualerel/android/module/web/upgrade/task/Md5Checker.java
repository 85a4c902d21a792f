/*
 * Hashes a file with the MD5 library and compares the hash with an expected value, returning a
 * Result that holds the match flag and a description of both sides. The expected value is
 * normalized before the comparison. A value that does not split into five dash-separated parts
 * normalizes to an empty string and so never matches. The comparison ignores case and fails if
 * either side is empty.
 */
package com.qualerel.android.module.web.upgrade.task;

import android.text.TextUtils;

import com.qualerel.lib.core.encode.md5.MD5;

import java.io.File;
import java.io.IOException;

public class Md5Checker {

    private Md5Checker() {

    }

    public static Result checkPath(String path, String expectMd5) throws IOException {
        return checkFile(new File(path), expectMd5);
    }

    public static Result checkFile(File file, String expectMd5) throws IOException {
        String fileMd5 = MD5.getFileMD5(file);
        return compare(fileMd5, expectMd5);
    }

    public static Result compare(String fileMd5, String expectMd5) {
        return Result.of(fileMd5, expectMd5);
    }

    public static class Result {
        private final boolean matched;
        private final String description;

        private Result(String leftMd5, String rightMd5) {
            String convertMD5 = normalizeMd5(rightMd5);
            // For example, a file hash "ABCD..." matches the normalized "abcd..." because both
            // sides are lowercased. A null or empty file hash never matches.
            matched = !TextUtils.isEmpty(leftMd5) && !TextUtils.isEmpty(convertMD5) && TextUtils.equals(leftMd5.toLowerCase(), convertMD5.toLowerCase());
            // Callers use this text as the failure message; it keeps the raw expected value next
            // to its converted form.
            description = String.format("{ left - %s , right - %s , convert - %s }", leftMd5, rightMd5, convertMD5);
        }

        public static Result of(String leftMd5, String rightMd5) {
            return new Result(leftMd5, rightMd5);
        }

        /**
         * 将以"-"分隔的五段格式转换为普通md5：前三段按字节倒序，后两段原样拼接；其他格式返回空串
         */
        private static String normalizeMd5(String expectMd5) {
            // Returning "" here makes the constructor report no match.
            if(TextUtils.isEmpty(expectMd5)){
                return "";
            }
            StringBuilder fileModifiedMD5 = new StringBuilder();
            String fileMD5Array[] = expectMd5.split("-");
            if (fileMD5Array.length == 5) {
                for (int index = 0; index < 5; index++) {
                    if (index < 3) {
                        int length = fileMD5Array[index].length();
                        StringBuilder content = new StringBuilder();
                        // Reverses the segment two characters at a time: "12345678" is read at i =
                        // 3, 2, 1, 0, giving "78563412". With an odd length, the last character is
                        // dropped, so "abc" becomes "ab".
                        for (int i = length / 2 - 1; i >= 0; i--) {
                            content.append(fileMD5Array[index].substring(i * 2, i * 2 + 2));
                        }
                        fileModifiedMD5.append(content.toString());
                    } else {
                        // For example, "01020304-0506-0708-090a-0b0c0d0e0f10" becomes "04030201" +
                        // "0605" + "0807" + "090a" + "0b0c0d0e0f10".
                        fileModifiedMD5.append(fileMD5Array[index]);
                    }
                }
            }
            return fileModifiedMD5.toString();
        }

        public boolean isMatched() {
            return matched;
        }

        public String getDescription() {
            return description;
        }
    }

}
