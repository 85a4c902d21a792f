/*
 * Static file helpers built on IOUtils for whole-stream reads and quiet closing. The read methods
 * turn a null or empty path, a non-file and an IOException into null, and the boolean write and
 * delete methods turn them into false. writeBytesToFile, copyFile and copyDirectory throw
 * IOException instead. Writes and copies truncate their target and first create any missing parent
 * directories.
 */
package com.qualerel.cache.io;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 文件工具：文件的创建、读写、复制与删除
 */
public class FileUtils {
    /**
     * Chunk size of copyFile's read-write loop.
     */
    private static final int BUFFER_SIZE = 4096;

    public static boolean exists(String path) {
        // A null or empty path counts as absent without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 创建文件，父目录不存在时一并创建；文件已存在时保留原内容
     */
    public static File createFile(String path) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // createNewFile returns false for an existing file and that result is ignored, so an
        // existing file is reused as is.
        file.createNewFile();
        return file;
    }

    /**
     * @return 文件的全部字节，路径为空、不是文件或读取出错时为 null
     */
    public static byte[] readBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // isFile rejects directories and missing paths before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            return IOUtils.readBytes(inputStream);
        } catch (IOException e) {
            return null;
        } finally {
            // closeQuietly accepts null, so this also covers a FileInputStream constructor that
            // threw before the stream was set.
            IOUtils.closeQuietly(inputStream);
        }
    }

    /**
     * @return 文件的 UTF-8 文本，读不到时为 null
     */
    public static String readString(String path) {
        byte[] bytes = readBytes(path);
        // A null from readBytes passes through, so an unreadable file stays distinguishable from
        // an empty one.
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static String readString(File file) {
        return readString(file.getPath());
    }

    /**
     * 覆盖写入字节，父目录不存在时一并创建
     */
    public static void writeBytesToFile(String path, byte[] data) throws IOException {
        File file = createFile(path);
        OutputStream outputStream = null;
        try {
            // With append set to false the file is truncated, so a shorter write leaves none of
            // the old bytes behind.
            outputStream = new FileOutputStream(file, false);
            outputStream.write(data);
            outputStream.flush();
        } finally {
            IOUtils.closeOutputQuietly(outputStream);
        }
    }

    /**
     * @return 覆盖写入字节，成功为 true
     */
    public static boolean writeBytes(String path, byte[] data) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            writeBytesToFile(path, data);
            return true;
        } catch (IOException e) {
            // Only IOException becomes false; other exceptions still propagate.
            return false;
        }
    }

    /**
     * @return 以 UTF-8 覆盖写入文本，成功为 true
     */
    public static boolean writeFile(String path, String content) {
        // content must not be null, because getBytes runs before any check.
        return writeBytes(path, content.getBytes(StandardCharsets.UTF_8));
    }

    public static boolean writeString(String path, String data) {
        return writeFile(path, data);
    }

    /**
     * 复制文件，目标的父目录不存在时一并创建，已有的目标文件被覆盖
     */
    public static void copyFile(File srcFile, File destFile) throws IOException {
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = new FileInputStream(srcFile);
            // Truncates an existing target before the copy.
            outputStream = new FileOutputStream(destFile, false);
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
        } finally {
            // Both closes run even when the copy throws, the input first.
            IOUtils.closeQuietly(inputStream);
            IOUtils.closeOutputQuietly(outputStream);
        }
    }

    /**
     * 递归复制整个文件夹到目标文件夹，目标中同名文件被覆盖
     */
    public static void copyDirectory(File srcDir, File destDir) throws IOException {
        File[] files = srcDir.listFiles();
        // listFiles gives null when srcDir is not a directory or cannot be read; that case throws
        // rather than silently copying nothing.
        if (files == null) {
            throw new IOException("Can't list directory " + srcDir.getPath());
        }
        // An existing destDir is reused, so files found only in the target stay there.
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("Can't create directory " + destDir.getPath());
        }
        for (File file : files) {
            File target = new File(destDir, file.getName());
            if (file.isDirectory()) {
                // Recurses under the same name, so src/a/b.txt is copied to dest/a/b.txt.
                copyDirectory(file, target);
            } else {
                copyFile(file, target);
            }
        }
    }

    /**
     * 删除文件或整个文件夹
     *
     * @return 路径上不再有文件时为 true
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A directory has to be emptied first, because File.delete only removes empty directories.
        if (file.isDirectory()) {
            deleteFiles(path);
        }
        file.delete();
        // Success is judged by existence, not by delete's return value, so a path that was already
        // missing also gives true.
        return !file.exists();
    }

    public static boolean delete(String path) {
        return deleteFile(path);
    }

    /**
     * 删除文件夹里的全部内容，文件夹本身保留
     *
     * @return 全部删除时为 true
     */
    public static boolean deleteFiles(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File[] files = new File(dirPath).listFiles();
        // null means the path is not a readable directory.
        if (files == null) {
            return false;
        }
        boolean result = true;
        for (File file : files) {
            // &= keeps the loop going after a failure so every entry is still tried, and any
            // single failure makes the result false. Nested directories are handled through the
            // mutual recursion with deleteFile.
            result &= deleteFile(file.getPath());
        }
        return result;
    }
}
