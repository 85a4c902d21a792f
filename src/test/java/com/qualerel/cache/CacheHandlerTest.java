/*
 * Drives the disk cache through CacheHandler objects taken from the Cache singleton. Objects and
 * strings are written to files under an inner-storage test directory, read back, expired by file
 * age and deleted, with and without a memory layer in front. Cache.keepPresetForever is checked to
 * clear cached directories other than the preset one. setUp drops the singleton and the static
 * memory map, so each test gets a fresh Cache and an empty memory layer.
 */
package com.qualerel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.qualerel.cache.io.FileUtils;
import com.qualerel.cache.op.memory.IMemoryCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CacheHandlerTest {

    /**
     * A public static class with plain fields, so it can be written as an object and read back
     * with getObject(Entry.class).
     */
    public static class Entry {
        String name;
        int count;
    }

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Cache.instance = null;
        IMemoryCache.sCacheMap.clear();
    }

    /**
     * All handlers built here share the inner location and the test directory; tests tell them
     * apart only by file name.
     */
    private CacheHandler handler() {
        return Cache.getInstance(context).getDefaultHandler().useInnerLocation().setDirectory("test");
    }

    @Test
    public void writeReadDeleteRoundTrip() {
        CacheHandler handler = handler().setFileName("entry");
        Entry entry = new Entry();
        entry.name = "hotel";
        entry.count = 3;

        assertTrue(handler.putObject(entry));
        Entry read = handler.getObject(Entry.class);
        assertEquals("hotel", read.name);
        assertEquals(3, read.count);

        assertTrue(handler.delete());
        assertFalse(handler.getFile().exists());
        // With the file gone, getObject returns null rather than failing.
        assertNull(handler.getObject(Entry.class));
    }

    @Test
    public void expiredEntryIsNotReturned() {
        CacheHandler handler = handler().setFileName("short").setExpiry(60_000L);
        assertTrue(handler.putString("value"));
        assertEquals("value", handler.getString());

        // Expiry is judged from the file's last-modified time. Backdating it by 120,000 ms puts it
        // past the 60,000 ms limit, so the value is no longer returned.
        handler.getFile().setLastModified(System.currentTimeMillis() - 120_000L);
        assertNull(handler.getString());
    }

    @Test
    public void memoryHandlerServesFromMemoryUntilDeleted() {
        // A handler with a memory layer over the same file path that handler() uses for "mem".
        CacheHandler memory = Cache.getInstance(context).createHandler(false, true, CacheHandler.Format.OBJ_JSON)
                .useInnerLocation().setDirectory("test").setFileName("mem");
        assertTrue(memory.putString("first"));
        // The disk copy changes behind the memory layer: the disk handler sees it, the memory one
        // keeps its own value.
        assertTrue(FileUtils.writeString(memory.getPath(), "second"));
        assertEquals("second", handler().setFileName("mem").getString());
        assertEquals("first", memory.getString());

        assertTrue(memory.delete());
        assertNull(memory.getString());
    }

    @Test
    public void memoryHandlerDeletesAnEntryWhoseFileWasClearedAlready() {
        CacheHandler memory = Cache.getInstance(context).createHandler(false, true, CacheHandler.Format.OBJ_JSON)
                .useInnerLocation().setDirectory("test").setFileName("mem");
        assertTrue(memory.putString("first"));
        // Clearing the cache goes through the disk-only handler and leaves the memory copy.
        Cache.keepPresetForever(context, true);

        // The result of delete isn't checked because the file is already gone; what matters is
        // that the memory copy is dropped too.
        memory.delete();
        assertNull(memory.getString());
    }

    @Test
    public void keepPresetForeverClearsAllButThePresetDirectory() {
        CacheHandler preset = handler().setForeverPreset().setFileName("kept");
        CacheHandler plain = handler().setFileName("dropped");
        assertTrue(preset.putString("a"));
        assertTrue(plain.putString("b"));

        Cache.keepPresetForever(context, true);

        assertEquals("a", preset.getString());
        assertNull(plain.getString());
        // The cleared file's directory is removed itself, not only its contents.
        assertFalse(new File(plain.getPath()).getParentFile().exists());
    }

    @Test
    public void keepPresetForeverClearsADirectoryWhoseNameOnlyStartsLikeThePresetOne() {
        // This directory's name starts with the preset directory's name but is a different
        // directory, so it must be cleared too.
        CacheHandler other = Cache.getInstance(context).getDefaultHandler().useInnerLocation()
                .setDirectory("preset_forever_old").setFileName("dropped");
        assertTrue(other.putString("c"));

        Cache.keepPresetForever(context, true);

        assertNull(other.getString());
    }
}
