/*
 * Builds one cache entry's handle and turns it into a concrete file path plus reader, writer and
 * deleter chains. The constructor picks an object-stream or JSON serializer, may wrap reader,
 * writer and deleter in memory layers, and may put the writer behind a WriteQueue. Fluent setters
 * then fix location, subdirectory, directory, file name and expiry. Every put, get, delete, stream
 * and size call recomputes the path through getPath. So those setters must run before the calls
 * they should affect, and reads pass through a TimeoutReader built with the expiry current at that
 * moment.
 */
package com.qualerel.cache;

import android.content.Context;

import com.qualerel.cache.op.IDeleter;
import com.qualerel.cache.op.IReader;
import com.qualerel.cache.op.IWriter;
import com.qualerel.cache.op.async.AsyncReader;
import com.qualerel.cache.op.async.AsyncWriter;
import com.qualerel.cache.op.memory.MemoryDeleter;
import com.qualerel.cache.op.memory.MemoryReader;
import com.qualerel.cache.op.memory.MemoryWriter;
import com.qualerel.cache.op.process.BaseCache;
import com.qualerel.cache.op.process.JsonCache;
import com.qualerel.cache.op.process.ObjectCache;
import com.qualerel.cache.op.process.TimeoutReader;
import com.qualerel.cache.op.process.WriteQueue;
import com.qualerel.cache.path.IPathGetter;
import com.qualerel.cache.path.InnerPathGetter;
import com.qualerel.cache.path.SdCardPathGetter;
import com.qualerel.cache.strategy.IDeleteStrategy;
import com.qualerel.cache.wrapper.CacheNameFactory;
import com.qualerel.cache.wrapper.CachePathFactory;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

/**
 * 对于缓存的统一封装。
 * 1. 缓存文件路径使用本包内的{@link CachePathFactory} 创建并获取
 * 2. 缓存文件文件名使用本包内的{@link CacheNameFactory} 创建并获取
 * 3. 缓存的失效策略由 {@link #setExpiry(long)},  {@link #setExpiryDefault()},  {@link #setExpiryForever()}三个方法决定
 * 4. 缓存写入，异步写入,参考{@link #asyncWriter()}, 同步写入,参考{@link #putString(String)}, {@link #putObject(Object)},  {@link #putBytes(byte[])}
 * 5. 缓存读取，异步读取,参考{@link #asyncReader()}, 同步读取,参考{@link #getObject(Type)},  {@link #getString()},  {@link #getBytes()}
 * 6. 缓存删除， {@link #delete()}
 */
public class CacheHandler {

    /**
     * Expiry sentinels are negative so they cannot collide with real durations, which setExpiry
     * documents as values of zero or more milliseconds.
     */
    public static final int EXPIRE_FOREVER = -2;
    public static final int EXPIRE_DEFAULT = -1;


    public enum Format {
        OBJ_STREAM, OBJ_JSON;
    }

    /**
     * The switch in pathFactory matches only INNER and SDCARD, so AUTO and any other value take
     * its default branch.
     */
    public static final int LOCATION_INNER = 0x01;
    public static final int LOCATION_SDCARD = 0x02;
    public static final int LOCATION_AUTO = 0x03;

    private final Context appContext;
    private final BaseCache cache;

    private String dirName;
    private long expiry = EXPIRE_DEFAULT;
    private String fileName;

    private IReader reader;

    private IWriter writer;

    private IDeleter deleter;

    private int location = LOCATION_AUTO;


    private final static CacheNameFactory nameFactory = new CacheNameFactory();

    /**
     * Shared by every handler and stateless, so it can be static; it creates a new path getter on
     * each call.
     */
    private final static CachePathFactory pathFactory = new CachePathFactory() {

        @Override
        public IPathGetter getPathGetter(int locationParam) {
            IPathGetter pathGetter;
            switch (locationParam) {
                case LOCATION_INNER:
                    pathGetter = new InnerPathGetter();
                    break;
                // An explicit SD card request fails with null when storage is not mounted, which
                // makes getPath return null instead of falling back to inner storage.
                case LOCATION_SDCARD:
                    if (CachePathFactory.isExternalStorageMounted()) {
                        return new SdCardPathGetter();
                    } else {
                        return null;
                    }
                // Auto mode prefers external storage while it is mounted and otherwise uses inner
                // storage, so the same handler can resolve to different roots over time.
                default:
                    if (CachePathFactory.isExternalStorageMounted()) {
                        pathGetter = new SdCardPathGetter();
                    } else {
                        pathGetter = new InnerPathGetter();
                    }
                    break;
            }
            return pathGetter;
        }
    };

    public CacheHandler(Context context, boolean async, boolean inMemory, Format fmt) {
        // Keeps the application context rather than the caller's context, because it is stored for
        // later path resolution.
        appContext = context.getApplicationContext();
        BaseCache cache;
        switch (fmt) {
            case OBJ_STREAM:
                cache = new ObjectCache();
                break;
            case OBJ_JSON:
            // Any format other than OBJ_STREAM, including future constants, serializes as JSON.
            default:
                cache = new JsonCache();
                break;
        }
        // reset reader/writer when inMemory is true
        IReader reader = cache;
        IWriter writer = cache;
        IDeleter deleter = cache;
        // All three memory wrappers share the same underlying cache, so disk access still goes
        // through one serializer.
        if (inMemory) {
            reader = new MemoryReader(cache);
            writer = new MemoryWriter(cache);
            deleter = new MemoryDeleter(cache);
        }
        // make writer async
        if (async) {
            // Only writes are queued; reads and deletes through this handler stay synchronous.
            writer = new WriteQueue(writer);
        }
        this.cache = cache;
        this.reader = reader;
        this.writer = writer;
        this.deleter = deleter;
    }


    /**
     * A null dirName is treated as empty, e.g. root /r with dirName null and fileName "a" gives
     * /r/a, while dirName "http" gives /r/http/a.
     */
    public static String buildPath(File rootPath, String dirName, String fileName) {
        if (dirName == null) {
            dirName = "";
        }
        return new File(new File(rootPath, dirName), fileName).getAbsolutePath();
    }


    /**
     * Returns the location root with subDir appended, or null when no path getter is available for
     * the chosen location.
     */
    private File resolveDir(IPathGetter pathFactory) {
        if (pathFactory == null) {
            return null;
        }
        File file = pathFactory.rootFile(appContext);
        String subDirName = subDir == null ? "" : subDir;
        return new File(file, subDirName);
    }


    public CacheHandler useInnerLocation() {
        this.location = LOCATION_INNER;
        return this;
    }

    public CacheHandler useAutoLocation() {
        this.location = LOCATION_AUTO;
        return this;
    }

    public CacheHandler useSdCardLocation() {
        this.location = LOCATION_SDCARD;
        return this;
    }

// synchronous methods

    /**
     * @param value
     * @return 同步写入字节数组，非null值返回true
     */
    public boolean putBytes(byte[] value) {
        if (value == null) {
            return false;
        }
        // getPath may be null when the SD card location is chosen but not mounted; that null is
        // handed to the writer unchanged.
        return getWriter().writeBytes(getPath(), value);
    }

    /**
     * @param value
     * @return 同步写入对象，非null值返回true
     */
    public boolean putObject(Object value) {
        if (value == null) {
            return false;
        }
        // Uses the runtime class as the type, so generic type arguments are lost; use the
        // two-argument overload for parameterized types.
        return putObject(value, value.getClass());
    }

    /**
     * @param value
     * @return 同步写入对象，非null值返回true
     */
    public boolean putObject(Object value, Type type) {
        if (value == null) {
            return false;
        }
        return getWriter().writeObject(getPath(), value, type);
    }

    /**
     * @param value
     * @return 同步写入String，非null值返回true
     */
    public boolean putString(String value) {
        if (value == null) {
            return false;
        }
        return getWriter().writeString(getPath(), value);
    }

    /**
     * @return 写入器
     */
    public IWriter getWriter() {
        return writer;
    }


    /**
     * @return 异步读取器
     */
    public AsyncReader asyncReader() {
        // wrap reader with expiry checker
        return new AsyncReader(new TimeoutReader(cache, expiry), getPath());
    }

    /**
     * @return 异步写入器
     */
    public AsyncWriter asyncWriter() {
        // Wraps the raw serializer, so async writes skip the memory layer and the write queue set
        // up in the constructor.
        return new AsyncWriter(cache, getPath());
    }


    /**
     * @param appendable
     * @return 写主Stream
     */
    public OutputStream getOutputStream(boolean appendable) {
        // Opens the stream directly on the resolved path, bypassing the reader and writer chains
        // and their expiry handling.
        return BaseCache.openOutputStream(getPath(), appendable);
    }

    /**
     * @return 写副Stream
     */
    public OutputStream getOutputStream() {
        return getOutputStream(false);
    }

    /**
     * @return 读主Stream
     */
    public InputStream getInputStream() {
        return BaseCache.openInputStream(getPath());
    }


    /**
     * @return 删除对应缓存，使用默认删除规则
     */
    public boolean delete() {
        return delete(null);
    }

    /**
     * @param strategy 删除策略
     * @return 删除，策略参考参考{@see com.qualerel.cache.strategy.IDeleteStrategy }
     */
    public boolean delete(IDeleteStrategy strategy) {
        // A null strategy is replaced by the default strategy, so delete() and delete(null) behave
        // the same.
        return getDeleter().delete(getPath(), strategy == null ? IDeleteStrategy.STRATEGY_DELETE_DEFAULT : strategy);
    }

    /**
     * 设置缓存的过期时间
     *
     * @param expiryMilis >=0 指具体时间 或者{-1,-2} 分别代表默认时间,永久
     * @return
     */
    public CacheHandler setExpiry(long expiryMilis) {
        this.expiry = expiryMilis;
        return this;
    }

    /**
     * @return 读取器
     */
    public IReader getReader() {
        // A new TimeoutReader is built on each call, so it always uses the expiry set most
        // recently.
        return new TimeoutReader(reader, expiry); // 增加时间过期检测
    }


    /**
     * 计算得到文件Size
     *
     * @param sizeUnit 大小单位
     * @return
     */
    public double calcSize(int sizeUnit) {
        return BaseCache.FileCalc.getSize(getPath(), sizeUnit);
    }


    /**
     * 获取文件路径，这是真正落地的文件路径
     *
     * @return
     */
    public String getPath() {
        // The path is rebuilt on every call from location, subDir, dirName, fileName and expiry.
        IPathGetter pathGetter = pathFactory.getPathGetter(location);
        File dirFile = resolveDir(pathGetter);
        if (dirFile == null) {
            return null;
        }
        // A plain file sitting where the directory should be is removed so that the path can later
        // be used as a directory.
        if (dirFile.exists() && dirFile.isFile()) {
            dirFile.delete();
        }
        // Expiry is passed to the name factory, so changing expiry after a write may point later
        // reads at a different file name.
        String name = nameFactory.createName(fileName, expiry);
        return buildPath(dirFile, dirName, name);
    }


    public File getFile() {
        return BaseCache.toFile(getPath());
    }

    /**
     * The folder this handler's files go under at its current location, or null when that
     * location is not available.
     */
    public File getStorageRoot() {
        // Resolves the same folder as getPath but never deletes a file occupying it.
        return resolveDir(pathFactory.getPathGetter(location));
    }

    /**
     * @return 删除器
     */
    public IDeleter getDeleter() {
        return deleter;
    }


    /**
     * Null by default, which resolveDir treats as no subdirectory; setForeverPreset is the only
     * setter.
     */
    private String subDir;


    /**
     * 用于指定预装缓存的目录
     *
     * @return
     */
    public CacheHandler setForeverPreset() {
        this.subDir = "preset_forever";
        return this;
    }

    /**
     * 设置缓存目录，例如：cache/http
     *
     * @param directory
     * @return
     */
    public CacheHandler setDirectory(String directory) {
        // Keeps the current file name and replaces only the directory; setFileName does the
        // reverse.
        return setLocation(directory, fileName);
    }

    /**
     * 设置缓存文件名
     *
     * @param fileName
     * @return
     */
    public CacheHandler setFileName(String fileName) {
        return setLocation(dirName, fileName);
    }

    /**
     * 设置location
     *
     * @param directory
     * @param filename
     * @return
     */
    public CacheHandler setLocation(String directory, String filename) {
        this.dirName = directory;
        this.fileName = filename;
        return this;
    }

    /**
     * 设置过期时间是默认
     */
    public CacheHandler setExpiryDefault() {
        setExpiry(EXPIRE_DEFAULT);
        return this;
    }

    /**
     * 设置过期事件为永久
     */
    public CacheHandler setExpiryForever() {
        setExpiry(EXPIRE_FOREVER);
        return this;
    }

    public byte[] getBytes() {
        // Read results pass through the expiry check, so an expired entry may come back
        // differently from a direct file read.
        return getReader().readBytes(getPath());
    }

    public <T> T getObject(Type typeOfT) {
        return getReader().readObject(getPath(), typeOfT);
    }

    public String getString() {
        return getReader().readString(getPath());
    }

    public boolean exists() {
        String path = getPath();
        // An unavailable location counts as absent instead of throwing.
        return path != null && new File(path).exists();
    }


}
