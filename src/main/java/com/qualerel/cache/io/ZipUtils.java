/*
 * Packs files and folders into a zip archive, and unpacks an archive into a folder from either a
 * file or any stream. Both unpack methods walk the entries with one ZipInputStream. They check
 * each name against the output folder through isInsideFolder and hand each file entry to
 * writeStreamToFile, which copies only the current entry. Packing opens one ZipOutputStream and
 * sends each source either to zipDirectory, which recurses, or to zipSingleFile. All copy loops
 * use the same fixed chunk size.
 */
package com.qualerel.cache.io;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * 压缩工具，使用zip压缩
 */
public class ZipUtils {
    /**
     * Chunk size in bytes for every read-and-write copy loop below; each loop allocates its own
     * buffer of this size.
     */
    private static final int BUFFER_SIZE = 4096;

    /**
     * 解压文件，以下情况可以抛出异常：
     * 1、FIleNotFound抛出的异常。
     * 2、IOException压缩出错。
     * 
     * @param sourceFile  要解压缩的文件
     * @param outputPath  解压缩后的文件夹
     * @return true：成功, false：压缩包非法
     * @throws FileNotFoundException 找不到
     * @throws IOException 读写时错误故障
     */
    public static boolean unzipFile(File sourceFile, String outputPath)
            throws IOException {
        // Closing this stream in the finally block also closes the FileInputStream it wraps.
        // Unlike unzipStream, this method does not create the output folder.
        ZipInputStream zipInputStream = new ZipInputStream(
                new FileInputStream(sourceFile));
        try {
            ZipEntry entry = zipInputStream.getNextEntry();
            /* 逐个读入压缩文件，并写入IO流 */
            while (entry != null) {
                String entryName = entry.getName();
                // Names with a parent-directory step are refused outright. Returning false still
                // runs the finally close, and entries already extracted stay on disk.
                if (entryName.contains("../")) {
                    return false;
                }
                String newPath = outputPath + File.separator + entryName;
                // Second check, on canonical paths, so the decision rests on where the file would
                // actually land rather than on how the name is spelled.
                if (!isInsideFolder(outputPath, newPath)) {
                    return false;
                }
                if (!entry.isDirectory()) {
                    writeStreamToFile(zipInputStream, newPath);
                } else {
                    // mkdir creates only the last level of this path.
                    new File(newPath).mkdir();
                }
                zipInputStream.closeEntry();
                entry = zipInputStream.getNextEntry();
            }
            return true;
        } finally {
            zipInputStream.close();
        }
    }

    // 判断解压目标路径是否位于输出目录之内
    private static boolean isInsideFolder(String outputPath, String newPath)
            throws IOException {
        // Canonical paths resolve '.', '..' and links on both sides, so the two can then be
        // compared as plain strings.
        String base = new File(outputPath + File.separator).getCanonicalPath();
        String target = new File(newPath).getCanonicalPath();
        // Canonical paths normally drop a trailing separator, but a root such as "/" keeps it,
        // hence the check. With base "/out" the prefix is "/out/": "/out/a/b.txt" passes, while
        // "/outer/x" fails because it has no separator right after "out".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * 将流解压，以下情况可以抛出异常：
     * 1、FIleNotFound抛出的异常。
     * 2、IOException压缩出错。
     * 
     * @param inputStream 流,zip流
     * @param outputPath 解压后输出文件位置
     * @return true：成功, false：压缩包非法
     * @throws FileNotFoundException 找不到
     * @throws IOException 读写时错误故障
     */
    public static boolean unzipStream(InputStream inputStream, String outputPath)
            throws IOException {
        // Only this variant creates the output folder, and mkdir makes just one missing level.
        File destinationFolder = new File(outputPath);
        if (!destinationFolder.exists()) {
            destinationFolder.mkdir();
        }

        // Closing this ZipInputStream in the finally block also closes the caller's stream.
        ZipInputStream zipInputStream = new ZipInputStream(inputStream);
        try {
            ZipEntry entry = zipInputStream.getNextEntry();

            while (entry != null) {
                String entryName = entry.getName();
                // Same two path checks as unzipFile; the first refused entry ends the run with
                // false.
                if (entryName.contains("../")) {
                    return false;
                }
                String newPath = outputPath + File.separator + entryName;
                if (!isInsideFolder(outputPath, newPath)) {
                    return false;
                }

                if (!entry.isDirectory()) {
                    writeStreamToFile(zipInputStream, newPath);
                } else {
                    new File(newPath).mkdir();
                }
                zipInputStream.closeEntry();
                entry = zipInputStream.getNextEntry();
            }
            return true;
        } finally {
            zipInputStream.close();
        }
    }

    // 将当前压缩条目的内容写入目标文件
    private static void writeStreamToFile(ZipInputStream inputStream,
            String destFilePath) throws IOException {
        FileUtils.createFile(destFilePath);

        BufferedOutputStream bos = new BufferedOutputStream(
                new FileOutputStream(destFilePath));

        byte[] bytesIn = new byte[BUFFER_SIZE];
        int read;
        try {
            // read returns -1 at the end of the current entry, not of the whole archive, so the
            // loop copies exactly one entry and the caller then moves on.
            while ((read = inputStream.read(bytesIn)) != -1) {
                bos.write(bytesIn, 0, read);
            }
        } finally {
            // Only the file stream is closed here; the zip stream stays open for the caller's next
            // getNextEntry.
            bos.close();
        }
    }

    /**
     * 压缩多个文件到一个文件
     * 
     * @param sourceFiles 要压缩的资源 ，文件或者文件夹
     * @param outputPath 保存位置，zip文件名
     * @throws FileNotFoundException 找不到
     * @throws IOException 读写时错误故障
     */
    public static void zipFiles(List<File> sourceFiles, String outputPath)
            throws FileNotFoundException, IOException {
        ZipOutputStream zipOutputStream = null;
        try {
            zipOutputStream = new ZipOutputStream(new FileOutputStream(
                    outputPath));
            // Folders go in under their own name as the top-level prefix, and plain files go at
            // the archive root under their bare name. Two sources with the same name produce a
            // duplicate entry, and ZipOutputStream throws ZipException.
            for (File file : sourceFiles) {
                if (file.isDirectory()) {
                    zipDirectory(file, file.getName(), zipOutputStream);
                } else {
                    zipSingleFile(file, zipOutputStream);
                }
            }
        } finally {
            // This is null only if opening the output file failed; close finishes the archive
            // after the flush.
            if (zipOutputStream != null) {
                zipOutputStream.flush();
                zipOutputStream.close();
            }
        }
    }
    
    /**
     * 压缩多个文件到一个文件
     * @param sourceFilesPaths 要压缩的资源路径
     * @param outputPath 保存位置
     */
    public static void zipPaths(String[] sourceFilesPaths, String outputPath) throws FileNotFoundException, IOException{
    	// Turns each path string into a File, in order, and delegates, so the behaviour matches
    	// zipFiles.
    	List<File> files = new ArrayList<File>();
    	for (int i = 0;i < sourceFilesPaths.length; ++i) {
    		files.add(new File(sourceFilesPaths[i]));
		}
    	zipFiles(files, outputPath);
    }
    
    /**
     * Recursively adds every regular file below sourceDir under baseName, using '/' as the zip
     * separator: a folder "logs" holding "sub/a.txt" yields the entry "logs/sub/a.txt". Folders
     * get no entry of their own, so an empty folder adds nothing.
     */
    private static void zipDirectory(File sourceDir, String baseName,
            ZipOutputStream sourceOutputStream) throws FileNotFoundException, IOException {
        File[] files = sourceDir.listFiles();
        int read;
        for (File file : files) {
            if (file.isDirectory()) {
                zipDirectory(file, baseName + "/" + file.getName(),
                        sourceOutputStream);
            } else {
                ZipEntry entry = new ZipEntry(baseName + "/" + file.getName());
                sourceOutputStream.putNextEntry(entry);
                BufferedInputStream bufferedInputStream = null;
                try {
                    bufferedInputStream = new BufferedInputStream(
                            new FileInputStream(file));
                    byte[] buffer = new byte[BUFFER_SIZE];
                    while ((read = bufferedInputStream.read(buffer)) != -1) {
                        sourceOutputStream.write(buffer, 0, read);
                    }
                    // The entry is closed only after the full copy; the finally block closes the
                    // source file either way.
                    sourceOutputStream.closeEntry();
                } finally {
                    if (bufferedInputStream != null) {
                        bufferedInputStream.close();
                    }
                }
            }
        }
    }

    /**
     * Stores the file under its bare name and drops its parent path, so "/data/a/x.txt" becomes
     * "x.txt".
     */
    private static void zipSingleFile(File file,
            ZipOutputStream zipOutputSteam) throws FileNotFoundException, IOException {
        ZipEntry entry = new ZipEntry(file.getName());
        zipOutputSteam.putNextEntry(entry);
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(
                    new FileInputStream(file));
            int read;
            byte[] buffer = new byte[BUFFER_SIZE];
            while ((read = bufferedInputStream.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, read);
            }
            zipOutputSteam.closeEntry();
        } finally {
            if (bufferedInputStream != null) {
                bufferedInputStream.close();
            }
        }
    }
}
