/*
 * Seeds a user SQLite database from a bundled preset database in three steps run by presetDB.
 * First the preset source stream is copied into preset.db in the app's databases directory. Then
 * that copy is opened through DBPresetOpenHelper, and each registered PresetMigration class is
 * instantiated and run against it and the user database. Finally the copy is deleted. The source
 * comes from setPresetByRaw, setPresetByAssets or setPresetByStream, or else, once per process,
 * from the raw resource named tongcheng.
 */
package com.qualerel.database.preset;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 预置数据库处理。数据库设定，数据库数据迁移等。
 */
public class PresetAction {
    public static final String PRESET_DB_NAME = "tongcheng";
    public static final String PRESET_DB_TYPE = "raw";
    /**
     * File name of the temporary copy; writing, opening and deleting all resolve it through
     * getDatabasePath, so the three steps touch the same file.
     */
    public static final String PRESET_DB_STORAGE = "preset.db";
    public static final String PRESET_DB_JOURNAL = PRESET_DB_STORAGE + "-journal";

    /**
     * Patch hook passed to the PatchProxy call at the top of most methods; when a patch reports
     * the call as supported, the method returns the patch's result instead of running its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context mContext;
    /**
     * Static, so it is shared by all instances: once any instance has opened the default raw
     * resource, later instances get null from defaultPresetStream, and presetDBCopy then returns
     * false unless a source was set explicitly.
     */
    public static boolean sDefaultPresetFlag;

    /**
     * 数据库处理集合
     */
    public final List<Class<? extends PresetMigration>> mDataMigrations;

    /**
     * The migration list starts empty; addPresetMigration fills it and presetDBMigrate runs it in
     * insertion order.
     */
    public PresetAction(Context context) {
        mContext = context;
        mDataMigrations = new ArrayList<Class<? extends PresetMigration>>();
    }

    /**
     * Source of the preset bytes; presetDBCopy reads it to the end and then closes it.
     */
    private InputStream mPresetStream;

    /**
     * 获取默认的预置数据库：/res/raw/目录下名为tongcheng的资源。 默认预置数据库只会被打开一次。
     * 
     * @throws Resources.NotFoundException
     */
    private InputStream defaultPresetStream() throws Resources.NotFoundException {
        // Returns null when the default was already handed out in this process, when there is no
        // context, or when getIdentifier reports 0 because no raw resource of that name exists.
        Object[] arrayOfObject = new Object[0];
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 33387, new Class[0], InputStream.class);
        if (localPatchProxyResult.isSupported)
            return (InputStream) localPatchProxyResult.result;
        if (sDefaultPresetFlag) {
            return null;
        }
        final String type = PRESET_DB_TYPE;
        final String name = PRESET_DB_NAME;
        if (mContext == null) {
            return null;
        }
        int id = mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
        if (id <= 0) {
            return null;
        }
        // The flag is set before opening, so the default is not tried again even if
        // openRawResource throws.
        sDefaultPresetFlag = true;
        return mContext.getResources().openRawResource(id);
    }

    /**
     * 打开/data/data/packageName/databases/preset.db的输出流。
     * 
     * @throws FileNotFoundException
     */
    private FileOutputStream openPresetDBOutputStream() throws FileNotFoundException {
        Object[] arrayOfObject = new Object[0];
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 33388, new Class[0], FileOutputStream.class);
        if (localPatchProxyResult.isSupported)
            return (FileOutputStream) localPatchProxyResult.result;
        // 输出到/data/data/packageName/databases/preset.db数据库文件中。
        File presetDBPath = mContext.getDatabasePath(PRESET_DB_STORAGE);
        if (presetDBPath == null) {
            return null;
        }
        // A leftover copy from an earlier run is removed so the new copy starts from an empty
        // file.
        if (presetDBPath.exists()) {
            presetDBPath.delete();
        }
        // The databases directory may not exist yet if the app has created no database, so it is
        // made before the stream is opened.
        File dbDir = presetDBPath.getParentFile();
        if (!dbDir.exists()) {
            dbDir.mkdirs();
        }
        return new FileOutputStream(presetDBPath);
    }

    public static void printf(String fmt, Object... args) {
        final Object[] objectString = new Object[] {
            fmt, args
        };
        Object[] arrayOfObject = objectString;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, null, changeQuickRedirect, true, 33389, new Class[] {
                String.class, Object[].class
        }, void.class);
        if (localPatchProxyResult.isSupported)
            return;
        // Logs at error level under the PresetAction tag after String.format, which throws if fmt
        // names more arguments than args holds.
        Log.e("PresetAction", String.format(fmt, args));
    }

    /**
     * 添加数据库迁移类。 每个数据迁移类的presetDBMigrate方法会被调用。
     */
    public void addPresetMigration(Class<? extends PresetMigration> dataMigration) {
        final Object[] classDate = new Object[] {
            dataMigration
        };
        Object[] arrayOfObject = classDate;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 33379, new Class[] {
            Class.class
        }, void.class);
        if (localPatchProxyResult.isSupported)
            return;
        // Duplicate classes are ignored, so each migration runs once per presetDB call, in the
        // order first added.
        if (!mDataMigrations.contains(dataMigration)) {
            mDataMigrations.add(dataMigration);
        }
    }

    /**
     * 记录PresetMigration运行结果。
     */
    public void onRecordMigration(Class<? extends PresetMigration> dataMigration, boolean migrationResult) {
        Object[] arrayOfObject = new Object[] {
                dataMigration, new Byte(migrationResult ? (byte) 1 : (byte) 0)
        };
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 33384, new Class[] {
                Class.class, Boolean.TYPE
        }, void.class);
        if (localPatchProxyResult.isSupported)
            return;
        // Logs the simple class name followed by "migration successfully!" or "migration failed!".
        printf("%s migration %s!", dataMigration.getSimpleName(), ((migrationResult) ? "successfully" : "failed"));
    }

    /**
     * 数据库预置操作。分三步执行。 首先复制预置数据库文件创建临时预置数据库。 然后从临时预置数据库中迁移数据到用户数据库中。最后删除临时预置数据库。
     * 
     * @return 预置数据库复制成功并完成迁移时为true
     * @throws IOException
     * @throws IllegalStateException
     * @throws SQLException
     */
    public synchronized boolean presetDB(SQLiteDatabase db) throws IOException, IllegalStateException, SQLException {
        // The method is synchronized, so two threads using the same instance cannot copy into or
        // delete preset.db at the same time.
        Object[] arrayOfObject = new Object[] {
            db
        };
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 33382, new Class[] {
            SQLiteDatabase.class
        }, boolean.class);
        if (localPatchProxyResult.isSupported)
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        // 复制文件
        if (presetDBCopy()) {
            // The helper opens preset.db at version 1 with empty callbacks, so the copied schema
            // and data are used as they are.
            SQLiteOpenHelper openHelper = new DBPresetOpenHelper(mContext);
            try {
                // 数据库迁移
                presetDBMigrate(openHelper.getReadableDatabase(), db);
            } finally {
                // Closing in finally releases the copy even when a migration throws something
                // presetDBMigrate does not catch; in that case the delete below is skipped and the
                // exception propagates.
                if (openHelper != null) {
                    openHelper.close();
                }
            }
            // 删除预置数据库
            presetDBDelete();
            // true only means the copy succeeded and the migrations ran; individual migration
            // failures are logged, not returned.
            return true;
        }
        // Reached when there was no source stream or no output path, so no migration ran.
        return false;
    }

    /**
     * 将预置数据库复制到 /data/data/packageName/databases/preset.db中。
     * 
     * @throws IOException
     */
    public boolean presetDBCopy() throws IOException {
        Object[] arrayOfObject = new Object[0];
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 33385, new Class[0], boolean.class);
        if (localPatchProxyResult.isSupported)
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        FileOutputStream outputStream = null;
        // done becomes true only after the whole stream is written; early returns leave it false
        // and exceptions propagate.
        boolean done = false;
        try {
            // 未设定预置数据库时使用默认的raw资源
            if (mPresetStream == null) {
                mPresetStream = defaultPresetStream();
                if (mPresetStream == null) {
                    return false;
                }
            }
            // 输出到/data/data/packageName/databases/preset.db数据库中，已有文件会被删除。
            outputStream = openPresetDBOutputStream();
            if (outputStream == null) {
                return false;
            }
            // With a 4 KB buffer, a 10000-byte preset is written as 4096, 4096 and 1808 bytes;
            // read returns -1 at the end, which stops the loop.
            byte[] buffer = new byte[1024 * 4];
            int len = -1;

            while ((len = mPresetStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            done = true;
        } finally {
            // Both streams are closed on every path, including the early return when no output
            // stream could be opened; a failure while closing propagates as IOException.
            if (mPresetStream != null) {
                mPresetStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return done;
    }

    /**
     * 删除预置数据库。
     */
    public boolean presetDBDelete() {
        Object[] arrayOfObject = new Object[0];
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 33386, new Class[0], boolean.class);
        if (localPatchProxyResult.isSupported)
            return ((Boolean) localPatchProxyResult.result).booleanValue();
        File file = mContext.getDatabasePath(PRESET_DB_STORAGE);
        if (file != null && file.exists()) {
            file.delete();
        }
        return true;
    }

    /**
     * 进行预置数据库数据迁移。
     * 
     * @throws IllegalStateException
     * @throws SQLException
     */
    public void presetDBMigrate(SQLiteDatabase presetDB, SQLiteDatabase userDB) throws IllegalStateException, SQLException {
        Object[] arrayOfObject = new Object[] {
                presetDB, userDB
        };
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 33383, new Class[] {
                SQLiteDatabase.class, SQLiteDatabase.class
        }, void.class);
        if (localPatchProxyResult.isSupported)
            return;
        // Each class gets a new instance through newInstance, which needs an accessible
        // no-argument constructor.
        for (Class<? extends PresetMigration> dataMigration : mDataMigrations) {
            try {
                PresetMigration presetMigration = (PresetMigration) dataMigration.newInstance();
                if (presetMigration != null) {
                    this.onRecordMigration(dataMigration, presetMigration.presetDBMigrate(presetDB, userDB));
                }
            } catch (ClassCastException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (SQLException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开复制后的临时预置数据库preset.db。
     */
    public static class DBPresetOpenHelper extends SQLiteOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DBPresetOpenHelper(Context context) {
            super(context, PRESET_DB_STORAGE, null, 1);
        }

        /**
         * Empty: if the copied file has user version 0 the helper calls onCreate, and nothing is
         * created over the copied data.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        /**
         * Overridden because SQLiteOpenHelper's default onDowngrade throws when the file's version
         * is above 1; the empty body lets a preset of any version open.
         */
        @Override
        public void onDowngrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * 增加预置数据库资源 setPresetByRaw(R.raw.preset);
     */
    public void setPresetByRaw(int resid) {
        Object[] arrayOfObject = new Object[] {
            new Integer(resid)
        };
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 33380, new Class[] {
            Integer.TYPE
        }, void.class);
        if (localPatchProxyResult.isSupported)
            return;
        if (resid <= 0) {
            return;
        }
        // The new stream is opened before the old one is closed; a failure while closing the old
        // one is only printed. Ids of zero or less are ignored above.
        InputStream oldStream = mPresetStream;
        mPresetStream = mContext.getResources().openRawResource(resid);
        if (oldStream != null) {
            try {
                oldStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void setPresetByStream(InputStream stream) {
        // The caller's stream replaces the current source; presetDBCopy closes it after copying.
        mPresetStream = stream;
    }

    /**
     * 增加预置数据库资源 setPresetByAssets("preset.db")
     */
    public void setPresetByAssets(String assetName) {
        Object[] arrayOfObject = new Object[] {
            assetName
        };
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 33381, new Class[] {
            String.class
        }, void.class);
        if (localPatchProxyResult.isSupported)
            return;
        AssetManager assetManager = mContext.getAssets();
        try {
            // If the asset cannot be opened, the error is printed and the previous source stays
            // set.
            mPresetStream = assetManager.open(assetName);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
