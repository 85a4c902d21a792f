/*
 * Base for one migration step: PresetAction instantiates a registered subclass reflectively, hands
 * it the opened preset copy and the user database, and logs the boolean it returns.
 */
package com.qualerel.database.preset;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 数据库预置迁移。 数据库迁移接口。将预置数据库的数据迁移到用户的数据库中。
 */
public abstract class PresetMigration {
    /**
     * Patch hook used by the PatchProxy call in printf.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 预置数据库做内部使用。可以使用db.query --> cursor --> db.insert完成数据的迁移。 内部先复制预置数据库文件到数据库目录下的preset.db文件中。
     * 然后访问预置数据库比较方便。
     * 
     * @return true 数据迁移成功，false，数据迁移失败。
     * @throws SQLException
     * @throws IllegalStateException
     */
    public abstract boolean presetDBMigrate(SQLiteDatabase presetDB, SQLiteDatabase userDB) throws IllegalStateException, SQLException;

    /**
     * Logs at error level under the PresetMigration tag after formatting fmt with args through
     * String.format, unless a patch handles the call.
     */
    public static void printf(String fmt, Object... args) {
        final Object[] objectString = new Object[] {
            fmt, args
        };
        Object[] arrayOfObject = objectString;
        PatchProxyResult localPatchProxyResult = PatchProxy.proxy(arrayOfObject, null, changeQuickRedirect, true, 33390, new Class[] {
                String.class, Object[].class
        }, void.class);
        if (localPatchProxyResult.isSupported)
            return;
        Log.e("PresetMigration", String.format(fmt, args));
    }
}
