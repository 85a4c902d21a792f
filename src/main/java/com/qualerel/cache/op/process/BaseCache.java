/*
 * Provides file-backed cache storage. Static helpers turn a path string into a File (null for an
 * empty path), create missing parent directories and open streams, and the read, write and delete
 * methods build on them. Reads and writes screen the path and then hand the actual I/O to
 * FileUtils. Writes create parent directories first. Deletion asks an IDeleteStrategy about each
 * entry, walks directories depth first, and renames each entry with a millisecond suffix before
 * deleting it. Each method first offers the call to PatchProxy and returns that result when it is
 * reported as supported. The nested FileCalc sums sizes under a path and scales them to B, KB, MB
 * or GB.
 */
package com.qualerel.cache.op.process;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.cache.CacheLog;
import com.qualerel.cache.io.FileUtils;
import com.qualerel.cache.op.IDeleter;
import com.qualerel.cache.op.IReader;
import com.qualerel.cache.op.IWriter;
import com.qualerel.cache.strategy.IDeleteStrategy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * <p>缓存读取写入操作<p/>
 * <ul>
 * <li>支持文本内容读写</li>
 * <li>支持二进制数据读写</li>
 * <ul/>
 */
public abstract class BaseCache implements IWriter, IReader, IDeleter {
    /**
     * Handed to every PatchProxy.proxy call in this class, from static and instance methods alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 创建文件
     *
     * @param uri 缓存存储路径
     * @return 文件，路径为空或创建出错时为 null
     */
    public static File createFile(String uri) {
        // Static methods pass null as the instance and true as the static flag. When the proxy
        // reports the call as supported, its result is returned in place of the body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 33209, new Class[]{String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        //先保证文件父目录存在
        File file = prepareFile(uri);
        // A null here means the path was null or zero-length, so those are rejected before any
        // disk access.
        if (file == null) {
            return null;
        }

        try {
            // The boolean from createNewFile is ignored, so an existing file is returned as is.
            // Only an IOException, such as a missing parent directory, turns into null.
            file.createNewFile();
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 删除实际文件
     *
     * @param file           文件
     * @param deleteStrategy 删除策略
     */
    private void deleteFile(File file, IDeleteStrategy deleteStrategy) {
        // Instance methods pass this and false to the proxy, unlike the static helpers.
        if (PatchProxy.proxy(new Object[]{file, deleteStrategy}, this, changeQuickRedirect, false, 33203, new Class[]{File.class, IDeleteStrategy.class}, Void.TYPE).isSupported) {
            return;
        }
        // The strategy decides per file. When it answers false, the file is left in place and
        // nothing is logged.
        boolean result = deleteStrategy.delete(file);
        if (result) {
            // ASSERT priority with the tag DEL makes the line appear at any log level.
            Log.println(Log.ASSERT, "DEL", String.format("del FILE : %s", file.getAbsoluteFile()));
            // A single file is deleted under its own name, unlike the renamed entries in
            // deleteRecursively.
            file.delete();
        }
    }

    /**
     * 删除文件夹及其文件
     *
     * @param dir            文件夹
     * @param deleteStrategy 删除策略
     */
    private void deleteRecursively(final File dir, final IDeleteStrategy deleteStrategy) {
        if (PatchProxy.proxy(new Object[]{dir, deleteStrategy}, this, changeQuickRedirect, false, 33204, new Class[]{File.class, IDeleteStrategy.class}, Void.TYPE).isSupported) {
            return;
        }

        // listFiles gives null when dir is not a listable directory. The loop is then skipped, but
        // the directory itself is still offered to the strategy below.
        File[] resultFiles = dir.listFiles();
        if (resultFiles != null) {
            for (File file : resultFiles) {
                // Each child is judged separately. A rejected subdirectory is skipped whole, so
                // nothing inside it is examined.
                boolean result = deleteStrategy.delete(file);
                if (!result) {
                    //文件安全策略判定 : 跳过该文件
                    CacheLog.log("BaseCache", "KEEP - %s", file.getAbsolutePath());
                } else {
                    //递归处理子文件夹
                    if (file.isDirectory()) {
                        // Recursing first empties the subdirectory, and that call ends by deleting
                        // the subdirectory itself, again subject to the strategy.
                        deleteRecursively(file, deleteStrategy);
                    }
                    //删除文件
                    if (file.isFile()) {
                        // The file is renamed to its path plus the current milliseconds, so
                        // /c/a.json becomes something like /c/a.json123. The File for that new
                        // name is then deleted. If the rename did not happen, the new name does
                        // not exist and the original file stays.
                        renameWithTimestamp(file.getAbsolutePath()).delete();
                    }
                }
            }//for
        }//if

        //最后删除文件夹
        if (deleteStrategy.delete(dir)) {
            // File.delete removes only an empty directory. Children kept by the strategy make it
            // fail, and the renamed directory then remains.
            renameWithTimestamp(dir.getAbsolutePath()).delete();
        } else {
            CacheLog.log("BaseCache", "KEEP - %s", dir.getAbsolutePath());
        }
    }

    public static File toFile(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 33210, new Class[]{String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }

        // Null and zero-length paths both map to null. Any other string, whitespace included,
        // becomes a File.
        if (TextUtils.isEmpty(uri)) {
            return null;
        } else {
            return new File(uri);
        }
    }

    public static File[] listFiles(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 33206, new Class[]{String.class}, File[].class);
        if (proxyResult.isSupported) {
            return (File[]) proxyResult.result;
        }
        final File file = toFile(uri);
        // Null for a null or zero-length path. File.listFiles also gives null when the path is not
        // a listable directory.
        return file == null ? null : file.listFiles();
    }

    public static File prepareFile(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 33211, new Class[]{String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        final File file = toFile(uri);
        if (file == null) {
            return null;
        }

        // Only the parent chain is created, never the file itself, so callers choose whether to
        // create it, open a stream or write. If mkdirs fails, the failure shows up later, at open
        // or write time.
        final File ParentFile = file.getParentFile();
        if (ParentFile != null && !ParentFile.exists()) {
            ParentFile.mkdirs();
        }
        return file;
    }

    public static InputStream openInputStream(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, null, changeQuickRedirect, true, 33207, new Class[]{String.class}, InputStream.class);
        if (proxyResult.isSupported) {
            return (InputStream) proxyResult.result;
        }
        final File file = toFile(uri);
        if (file == null) {
            return null;
        }

        FileInputStream fileInputStream = null;
        // A missing, directory or unreadable target returns null instead of throwing. The caller
        // owns the returned stream and must close it.
        if (file.exists() && !file.isDirectory() && file.canRead()) {
            try {
                fileInputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                fileInputStream = null;
                e.printStackTrace();
            }
        }
        return fileInputStream;
    }

    public static OutputStream openOutputStream(String uri, boolean append) {
        // The boolean travels in the argument array boxed as a Byte of 1 or 0, while the declared
        // parameter type stays Boolean.TYPE.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, new Byte(append ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 33208, new Class[]{String.class, Boolean.TYPE}, OutputStream.class);
        if (proxyResult.isSupported) {
            return (OutputStream) proxyResult.result;
        }
        // Unlike openInputStream, this creates parent directories first, so writing into a new
        // subdirectory works.
        final File file = prepareFile(uri);
        if (file == null) {
            return null;
        }

        FileOutputStream fileOutputStream = null;
        try {
            // append true adds to the end of an existing file, and false truncates it. Either way
            // the caller must close the stream.
            fileOutputStream = new FileOutputStream(file, append);
        } catch (FileNotFoundException e) {
            fileOutputStream = null;
            e.printStackTrace();
        }
        return fileOutputStream;
    }

    /**
     * 文件重命名，添加时间戳
     *
     * @param pathStr 文件路径
     */
    private File renameWithTimestamp(String pathStr) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{pathStr}, this, changeQuickRedirect, false, 33205, new Class[]{String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        String separator = File.separator;
        // A trailing separator is trimmed so the suffix lands on the name. For example, /c/d/
        // becomes /c/d and then /c/d123, not a child /c/d/123.
        if (pathStr.endsWith(separator)) {
            pathStr = pathStr.substring(0, pathStr.lastIndexOf(separator));
        }
        File newFile = new File(pathStr + System.currentTimeMillis());
        File oldFile = new File(pathStr);
        // The rename's outcome is discarded, and the new File is returned either way.
        oldFile.renameTo(newFile);
        return newFile;
    }

    @Override
    public boolean delete(final String uri, final IDeleteStrategy strategy) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, strategy}, this, changeQuickRedirect, false, 33202, new Class[]{String.class, IDeleteStrategy.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Returns false for a null or zero-length path.
        final File file = toFile(uri);
        if (file == null) {
            return false;
        }

        // Substituting the default keeps null out of deleteFile and deleteRecursively.
        final IDeleteStrategy deleteStrategy = strategy == null ? IDeleteStrategy.STRATEGY_DELETE_DEFAULT : strategy;
        if (file.isFile()) {
            deleteFile(file, deleteStrategy);
            // True means the path existed and was handed to the strategy, not that anything was
            // actually removed.
            return true;
        } else if (file.isDirectory()) {
            deleteRecursively(file, deleteStrategy);
            return true;
        }
        // Reached when the path is neither a file nor a directory, which includes a missing path.
        return false;
    }

    @Override
    public byte[] readBytes(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 33200, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        // This only screens out null or zero-length paths. Existence is not checked here; that is
        // left to FileUtils.readBytes.
        final File file = toFile(uri);
        if (file == null) {
            return null;
        }

        CacheLog.log("READ FILE BYTES [%s]", uri);
        return FileUtils.readBytes(uri);
    }

    @Override
    public String readString(String uri) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 33201, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // As in readBytes, only the path string is screened before FileUtils.readString does the
        // work.
        final File file = toFile(uri);
        if (file == null) {
            return null;
        }

        CacheLog.log("READ FILE STRING [%s]", uri);
        return FileUtils.readString(uri);
    }

    /**
     * <p>同步写入</p>
     */
    @Override
    public boolean writeBytes(String uri, byte[] data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, data}, this, changeQuickRedirect, false, 33198, new Class[]{String.class, byte[].class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Parent directories are created before FileUtils writes, so a new nested path can be
        // written in one call.
        final File file = prepareFile(uri);
        if (file == null) {
            return false;
        }

        CacheLog.log("WRITE FILE BYTES [%s]", uri);
        // The write runs on the caller's thread. WriteQueue can wrap this class to queue writes on
        // a background thread instead.
        return FileUtils.writeBytes(uri, data);
    }

    /**
     * <p>同步写入</p>
     */
    @Override
    public boolean writeString(String uri, String data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, data}, this, changeQuickRedirect, false, 33199, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Creates parent directories as writeBytes does.
        final File file = prepareFile(uri);
        if (file == null) {
            return false;
        }

        CacheLog.log("WRITE FILE STRING [%s]", uri);
        return FileUtils.writeString(uri, data);
    }

    /**
     * <p>文件大小计算工具类<p/>
     *
     * <ul>
     * <li>计算单个文件和整个文件夹大小</li>
     * <li>支持多种单位自动转换显示</li>
     * <ul/>
     */
    public static class FileCalc {
        /**
         * The nested class has its own redirect field, separate from the outer class's.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 默认计量单位（B）
         */
        public static final int UNIT_B = 0;

        /**
         * 字节（Byte）换算单位（KB）
         */
        public static final int UNIT_KB = 10;

        /**
         * 字节（Byte）换算单位（MB）
         */
        public static final int UNIT_MB = 20;

        /**
         * 字节（Byte）换算单位（GB）
         */
        public static final int UNIT_GB = 30;

        /**
         * 根据换算单位，计算实际的大小
         *
         * @param size 指定大小（默认字节B为单位）
         * @param unit 换算单位
         *
         * @return 实际文件大小
         */
        private static double formatSize(long size, int unit) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(size), new Integer(unit)}, null, changeQuickRedirect, true, 33215, new Class[]{long.class, int.class}, Double.TYPE);
            if (proxyResult.isSupported) {
                return (Double) proxyResult.result;
            }

            // The unit is a power-of-two exponent. With UNIT_MB (20), 3,145,728 bytes / 1,048,576
            // = 3.0. With UNIT_KB (10), 1,000 bytes gives 0.9765625, which "#.00" rounds to 0.98.
            double value = (double) size / Math.pow(2, unit);
            // 固定使用 '.' 作为小数点，保证能被 Double.valueOf 解析
            return Double.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value));
        }

        /**
         * 单个文件大小
         *
         * @param file 指定文件
         *
         * @return 文件大小
         */
        private static long fileSize(File file) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 33213, new Class[]{File.class}, Long.TYPE);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
            long size = 0;
            if (file.exists()) {
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    // The size comes from available() on a freshly opened stream, an int count of
                    // readable bytes, rather than from File.length().
                    size = fis.available();
                } catch (IOException e) {
                    // An open or read failure, for example on an unreadable file, prints the trace
                    // and counts as 0.
                    e.printStackTrace();
                } finally {
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }


            return size;
        }

        /**
         * 获取指定文件夹的大小
         *
         * @param dir 指定目录
         *
         * @return 文件夹大小
         *
         * @throws Exception
         */
        private static long dirSize(File dir) throws Exception {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dir}, null, changeQuickRedirect, true, 33214, new Class[]{File.class}, Long.TYPE);
            if (proxyResult.isSupported) {
                return (Long) proxyResult.result;
            }
            long dirSize = 0;
            File[] files = dir.listFiles();
            // An unlistable or non-directory path adds 0.
            if (files == null) {
                return 0;
            }

            for (int i = 0; i < files.length; i++) {
                final File file = files[i];
                if (file.isDirectory()) {
                    // Depth-first summing of regular files at every depth. A directory holding a
                    // 100-byte file and a subdirectory with a 50-byte file gives 150.
                    dirSize += dirSize(file);
                } else {
                    dirSize += fileSize(file);
                }
            }
            return dirSize;
        }

        /**
         * 获取指定文件大小
         *
         * @param uri  指定路径(一级目录)
         * @param unit 换算单位
         *
         * @return 文件大小
         */
        public static double getSize(String uri, int unit) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uri, new Integer(unit)}, null, changeQuickRedirect, true, 33212, new Class[]{String.class, int.class}, Double.TYPE);
            if (proxyResult.isSupported) {
                return (Double) proxyResult.result;
            }
            // new File throws NullPointerException on a null uri, unlike toFile.
            final File file = new File(uri);
            long blockSize = 0;
            try {
                // A directory is summed recursively. Anything else goes through fileSize, so a
                // missing path gives 0.
                if (file.isDirectory()) {
                    blockSize = dirSize(file);
                } else {
                    blockSize = fileSize(file);
                }
            } catch (Exception e) {
                // Any exception from dirSize leaves blockSize at 0, so the caller gets 0.0 instead
                // of an exception.
                e.printStackTrace();
            }
            return formatSize(blockSize, unit);
        }
    }
}
