/*
 * Tests SharedPreferencesHelper as a batching layer over one named preferences file. Puts and
 * removes are collected and reach the file only on commit. The helper is looked up by context and
 * file name, and a fallback file can answer reads for keys the main file lacks. Each test uses its
 * own file name, so values do not cross between tests.
 */
package com.qualerel.utils.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferencesHelperTest {

    @Test
    public void putsAreStoredOnCommitAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(context, "sph_test");
        helper.putString("k", "v").putInt("n", 3);
        // not written before commit
        assertEquals("", context.getSharedPreferences("sph_test", 0).getString("k", ""));
        helper.commit();

        assertEquals("v", context.getSharedPreferences("sph_test", 0).getString("k", ""));
        // A fresh lookup by the same name reads the committed int.
        assertEquals(3, SharedPreferencesHelper.getInstance(context, "sph_test").getInt("n", 0));
    }

    @Test
    public void keyPutThenRemovedBeforeCommitIsNotStored() {
        Context context = RuntimeEnvironment.getApplication();
        // A remove issued after a put in the same batch wins, so nothing is stored.
        SharedPreferencesHelper.getInstance(context, "sph_remove").putString("k", "v").remove("k").commit();

        assertFalse(context.getSharedPreferences("sph_remove", 0).contains("k"));
    }

    @Test
    public void missingKeyIsReadFromTheFallbackFile() {
        Context context = RuntimeEnvironment.getApplication();
        // Writes straight through the platform API, so only the fallback file holds k.
        context.getSharedPreferences("sph_fallback", 0).edit().putString("k", "old").commit();
        SharedPreferencesHelper helper = SharedPreferencesHelper.getInstance(context, "sph_named");
        helper.setFallbackPreferences(context, "sph_fallback");

        // The key is missing from sph_named, so the read falls through to the fallback file and
        // "none" is not returned.
        assertEquals("old", helper.getString("k", "none"));
    }
}
