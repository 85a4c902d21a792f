/*
 * Checks LogCat against the shadow log capture. Nothing is written while it is disabled. While it
 * is enabled, format arguments are applied to the message and a throwable reaches the log
 * unchanged.
 */
package com.qualerel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogCatTest {

    @Test
    public void writesFormattedLinesOnlyWhileEnabled() {
        // Removes captures left by earlier tests so the size check counts only this test's lines.
        ShadowLog.clear();
        LogCat.setEnabled(false);
        LogCat.error("T", "hidden");
        assertTrue(ShadowLog.getLogsForTag("T").isEmpty());

        LogCat.setEnabled(true);
        IllegalStateException cause = new IllegalStateException("x");
        LogCat.i("T", "count:%d", 3);
        LogCat.d("T", "check", cause);
        // Disabled again so the static switch does not stay on for later tests.
        LogCat.setEnabled(false);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
        // Two lines, because the error logged while disabled was dropped.
        assertEquals(2, logs.size());
        assertEquals("count:3", logs.get(0).msg);
        assertEquals("check", logs.get(1).msg);
        assertSame(cause, logs.get(1).throwable);
    }
}
