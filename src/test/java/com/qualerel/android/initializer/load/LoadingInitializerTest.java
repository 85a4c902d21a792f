/*
 * Checks two LoadingInitializer entry points against the real app context. The first is webapp
 * cache clearing. It runs on a thread named "clear-webview-cache", which the test finds and joins
 * before asserting. It is recorded per app version under the global prefs key
 * "webapp_cache_del_version", so a second call with the same version deletes nothing. The second
 * is initial data loading. It must report the progress steps 13, 28, 76 and 100 in that order,
 * leave tongcheng.db at schema version 16, and remove preset.db.
 */
package com.qualerel.android.initializer.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.qualerel.android.component.application.TongChengApplication;
import com.qualerel.android.config.Config;
import com.qualerel.android.global.sp.GlobalSharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingInitializerTest {

    private final Context context = TongChengApplication.getApplication();

    @Test
    public void outdatedWebappCacheIsClearedOncePerAppVersionKeepingWebapp() throws Exception {
        // Three files cover the cases: one under the cache dir's webviewCache, one under
        // files/webcache/webapp that must survive, and one elsewhere under files/webcache that
        // must go.
        File cached = touch(new File(context.getCacheDir(), "webviewCache/page.html"));
        File kept = touch(new File(context.getFilesDir(), "webcache/webapp/bundle.js"));
        File stale = touch(new File(context.getFilesDir(), "webcache/old.js"));

        LoadingInitializer.clearOutdatedWebappCache(context);
        // Clearing happens on a background thread, so the assertions below only hold once that
        // thread has finished.
        joinClearThread();

        assertFalse(cached.exists());
        assertFalse(stale.exists());
        assertTrue(kept.exists());
        // The stored version is what makes the second call below skip the clearing.
        assertEquals(Config.appVersion, GlobalSharedPrefsUtils.getGlobalSharedPrefs(context)
                .getString("webapp_cache_del_version", ""));

        // Same version: nothing is cleared again.
        touch(cached);
        LoadingInitializer.clearOutdatedWebappCache(context);
        joinClearThread();
        assertTrue(cached.exists());
    }

    @Test
    public void initialDataReportsProgressAndOpensTheDatabase() {
        List<Integer> progress = new ArrayList<>();
        // Each progress value the loader reports is appended in call order. The assertion below
        // therefore checks both the values and their sequence.
        LoadingInitializer.loadInitialData(context, progress::add);

        assertEquals(List.of(13, 28, 76, 100), progress);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("tongcheng.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // The database is opened read-only, so checking its version cannot itself upgrade or
        // create it.
        assertEquals(16, db.getVersion());
        db.close();
        // The preset copy is removed once it has been migrated.
        assertFalse(context.getDatabasePath("preset.db").exists());
    }

    /**
     * Creates any missing parent directories and an empty file. createNewFile returns false
     * without error when the file already exists, so re-touching an existing file is harmless. The
     * file is returned so calls can be chained.
     */
    private static File touch(File file) throws Exception {
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    /**
     * Looks up the clearing thread by name among the live threads. A thread that has already ended
     * is not listed, so the loop then waits for nothing. Each join waits at most 60 seconds.
     */
    private static void joinClearThread() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("clear-webview-cache".equals(thread.getName())) {
                thread.join(60_000);
            }
        }
    }
}
